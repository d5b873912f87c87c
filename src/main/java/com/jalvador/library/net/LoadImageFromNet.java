/*
 * Loads an image by passing the response stream and the URL without its timestamp to the shared
 * ImageLoader, and keeps the result as processedData.
 */
package com.jalvador.library.net;

import android.graphics.Bitmap;

import com.jalvador.library.images.ImageLoader;

import java.io.IOException;
import java.io.InputStream;

public class LoadImageFromNet extends LoadFromNet
{
	public LoadImageFromNet(String baseurl, String params)
	{
		super(baseurl, params);		
	}
	
	public LoadImageFromNet(String baseurl)
	{
		super(baseurl, "");
	}
	
	@Override
	public Object processData(InputStream in) throws IOException
	{
		try
		{
			processedData = ImageLoader.getInstance().saveImageFromStream(loadedUrl, in);
	
			if(processedData!=null)
			{
				// success is set only when ImageLoader returns an object; a null result leaves it
				// false while loadData still returns true.
				success = true;
			}
			
			return processedData;
		}
		catch(Exception ex)
		{
			success = false;
			throw new IOException("Error Parsing Data");
		}
	}
	
	public Bitmap getBitmap()
	{
		return (Bitmap)processedData;
	}

}
