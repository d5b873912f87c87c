package com.jalvador.library.net;

/**
 * A LoadFromNet that sends its params as the body of a POST request.
 */
public class FileUploadFromNet extends LoadFromNet {

	public FileUploadFromNet(String baseurl, String params)
	{
		super(baseurl, params);
		setRequestAsPOST();
	}
}
