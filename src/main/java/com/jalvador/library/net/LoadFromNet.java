/*
 * Performs one blocking HTTP GET or POST built from a base URL, a URL-encoded parameter string and
 * optional headers, then hands the response body to processData. Callers add parameters and
 * headers, optionally switch to POST, then call loadData; GET puts the parameters plus a timestamp
 * in the URL, while POST writes them as the body. processData sets the success flag and its return
 * value becomes processedData; subclasses override it to parse the body their own way.
 */
package com.jalvador.library.net;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class LoadFromNet 
{
	public boolean 						isPrioritized = false;

	public static boolean                     	  NET_DEBUG = false;
	
	protected String 					baseUrl;
	protected String 					params;
	protected String                    loadedUrl;
	protected Hashtable<String, String> mHeaders;
	
	protected Object 					processedData;
	
	public static String				GET = "GET";
	public static String				POST = "POST";
	protected String					requestType = GET;
	
	protected boolean					success = false;
	
	/**
	 * Timeouts in milliseconds, applied to connecting and to each read.
	 */
	public int connectionTimeout = 30000; // ms
	public int readTimeout = 30000; // ms
		
	public LoadFromNet(String baseurl)
	{
		baseUrl = baseurl;
		params = "";
	}
	
	public LoadFromNet(String baseurl, String params)
	{
		this.baseUrl = baseurl;
		this.params = params;
	}
	
	protected String MergeUrl(String baseUrl, String params)
	{
		// Example: "a?x=1" with "y=2" gives "a?x=1&y=2", while "a" gives "a?y=2".
		if(baseUrl.contains("?"))
		{
			return baseUrl+'&'+params;
		}
		else
		{
			return baseUrl+'?'+params;
		}
	}
	
	public Object getProcessedData()
	{
		return processedData;
	}
	
	public boolean hasSucceeded()
	{
		return success;
	}
	
	public String getLoadedUrl()
	{
		return loadedUrl;
	}
	
	public void AddHeader(String name, String val)
	{
		if(mHeaders==null)
		{
			// Hashtable throws on a null name or value.
			mHeaders = new Hashtable<String, String>(5);
		}
		
		mHeaders.put(name, val);
	}
	
	public void AddParam(String name, int value)
	{
		AddParam(name, Integer.toString(value));
	}
	
	public void AddParam(String name, boolean value)
	{
		AddParam(name, value?"1":"0");
	}
	
	public void setRequestAsPOST()
	{
		requestType = POST;
	}
	
	public void AddParam(String name, String value)
	{
		try
		{
			if(params.length()!=0)
			{
				params+="&";
			}
			
			// Name and value are UTF-8 URL-encoded, so name q with value "a b" adds "q=a+b"; if
			// encoding throws, the parameter is skipped.
			params+=URLEncoder.encode(name, "utf-8")+'='+URLEncoder.encode(value, "utf-8");
		}
		catch (Exception ex)
		{
		}
	}
	
	public String getFullUrl()
	{
		String url = baseUrl;
		
		// POST keeps the bare base URL because loadData sends params as the request body.
		if(requestType.equals(GET))
		{
			if(params!=null && params.trim().length()!=0)
			{
				url = MergeUrl(baseUrl, params);
			}
		}
		
		return url;
	}
	
	public String AddDummy(String url)
	{
		if(requestType.equals(GET))
		{
			// Appends t=<current millis> so caches see a new URL each time; loadedUrl keeps the
			// form without it.
			return MergeUrl(url, "t="+Long.toString(new Date().getTime()));
		}
		
		return url;
	}

	public boolean loadData()
	{
		HttpURLConnection httpCon = null;
		InputStream inputStream = null;
		BufferedOutputStream outputStream = null;
		
		// Cleared first so a failed run never leaves an earlier result or flag behind.
		processedData = null;
		success = false;
		
		try
		{			
			loadedUrl = getFullUrl();		
			
			String noncached = AddDummy(loadedUrl);
			
			if(NET_DEBUG)
			{
				Log.e("URL Conn", noncached);
			}
			
	        URL url = new URL(noncached);
			
	        httpCon = (HttpURLConnection) url.openConnection();
	        httpCon.setConnectTimeout(connectionTimeout);
	        httpCon.setReadTimeout(readTimeout);
	        
			if(requestType.equals(GET))
			{
				httpCon.setRequestMethod(GET);
				ProcessHeaders(httpCon);
			}
			else
			{
				httpCon.setRequestMethod(POST);		
				httpCon.setDoOutput(true);
				// These defaults are set before ProcessHeaders, so a header of the same name from
				// AddHeader replaces them.
				httpCon.setRequestProperty("Accept-Charset", "UTF-8");
				httpCon.setRequestProperty("Accept-Language", "en-EN");
		        httpCon.setRequestProperty("Content-Type", "text/plain; charset="+"UTF-8");
		        // Byte length of the UTF-8 body, matching exactly what is written below.
		        httpCon.setRequestProperty("Content-Length", "" + params.getBytes("UTF-8").length);
		        
		        ProcessHeaders(httpCon);
		         
		        outputStream = new BufferedOutputStream(httpCon.getOutputStream());
		        outputStream.write(params.getBytes("UTF-8"));
		        outputStream.flush();
		        outputStream.close();
			}
			
			int responseCode = httpCon.getResponseCode();
			// Only 200 and 201 count; any other code throws into the catch for the same cleanup as
			// I/O errors.
			if(responseCode==HttpURLConnection.HTTP_OK||responseCode==HttpURLConnection.HTTP_CREATED)
			{
				// read the response
				if(httpCon instanceof HttpURLConnection)
				{
					inputStream = httpCon.getInputStream();
					processedData = processData(inputStream);
					inputStream.close();
					inputStream = null;
					
				}
			}
			else
			{
				throw new Exception();			
			}
			
			httpCon.disconnect();
			// true means the response was read without an exception; whether processData accepted
			// it is in hasSucceeded.
			return true;

		} 
		catch (Exception e1)
		{
			if(inputStream!=null)
			{
				try
				{
					inputStream.close();
				}
				catch (Exception e)
				{
				}				
			}
			
			if(outputStream!=null)
			{
				try
				{
					outputStream.close();
				}
				catch (Exception e)
				{
				}
			}
			
			if(httpCon!=null)
			{
				try 
				{
					httpCon.disconnect();
				}
				catch (Exception ex) 
				{
					
				}
				
			}	
			
			success = false;
		}
		
		return false;
	}
	
	public Object processData(InputStream in) throws IOException
	{
		Reader rdr = new InputStreamReader(in, "UTF-8");
		StringBuilder buf = new StringBuilder();
		
		int ch;
		while((ch = rdr.read() )!= -1) 
		{
			// Line feeds are dropped but carriage returns kept, so a, CR, LF, b becomes a, CR, b.
			if (ch != 0x0A)
				buf.append((char) ch);
		}
		
		String result  = buf.toString();
		
		success = true;
		rdr.close();
		
		return result;
	}
	
	protected void ProcessHeaders(HttpURLConnection httpCon)
	{
		if(mHeaders!=null)
		{
			Enumeration<String> keys = mHeaders.keys();
			
			for(String key : Collections.list(keys))
			{
				httpCon.setRequestProperty(key, mHeaders.get(key));
			}
		}
	}
}
