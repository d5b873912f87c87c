package com.jalvador.library.net;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Sends the upload through FileUploadFromNet and parses the response with the given SAX handler;
 * the result is the handler itself.
 */
public class FileUploadWithXMLResponse extends  FileUploadFromNet{
	
	DefaultHandler handler;
	public FileUploadWithXMLResponse(String baseurl, String params, DefaultHandler handler) 
	{
		super(baseurl, params);
		this.handler = handler;
	}

	public FileUploadWithXMLResponse(String baseurl, DefaultHandler handler) 
	{
		super(baseurl, "");
		this.handler = handler;
	}

	public Object processData(InputStream in) throws IOException
	{
		try
		{
			XMLReader xmlreader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			
			// Do not resolve external entities
			try
			{
				// Best effort: if the reader rejects these features, parsing still goes ahead
				// without them.
				// Handlers match on localName, which needs namespace processing; Android's parser
				// has it on by default, the JVM's does not.
				xmlreader.setFeature("http://xml.org/sax/features/namespaces", true);
				xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch(Exception ignored)
			{}
			
			xmlreader.setContentHandler(handler);
	        InputSource inpSource = new InputSource(in);
	        
	        // Send it away for parsing  
	        xmlreader.parse(inpSource);				
	        
			success = true;
			return handler;
		}
		catch(Exception ex)
		{
			success = false;
			// Any setup or parse failure becomes one IOException, and success stays false.
			throw new IOException("Error Parsing Data");
		}
	}	

}
