package com.jalvador.library.net;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the response with the given SAX handler and returns the handler itself. The handler is
 * not reset here, so it keeps whatever it collected.
 */
public class LoadXMLFromNet extends LoadFromNet{
	
	DefaultHandler handler;
	public LoadXMLFromNet(String baseurl, String params, DefaultHandler handler) 
	{
		super(baseurl, params);
		this.handler = handler;
	}

	public LoadXMLFromNet(String baseurl, DefaultHandler handler) 
	{
		super(baseurl, "");
		this.handler = handler;
	}

	public Object processData(InputStream in) throws IOException
	{
		try
		{
			/* Get a SAXParser from the SAXParserFactory. */  
	        SAXParserFactory spf = SAXParserFactory.newInstance();  
	        SAXParser sp = spf.newSAXParser();  
	  
	        /* Get the XMLReader of the SAXParser we created. */  
	        XMLReader xr = sp.getXMLReader();  
	        
	        // Do not resolve external entities
	        try
	        {
	        	// External entities are turned off so the parser does not fetch outside content;
	        	// if the reader rejects either feature, parsing goes ahead anyway.
	        	// Handlers match on localName, which needs namespace processing; Android's parser
	        	// has it on by default, the JVM's does not.
	        	xr.setFeature("http://xml.org/sax/features/namespaces", true);
	        	xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        	xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        }
	        catch(Exception ignored)
	        {}
	        
	        /* Apply the handler to the XML-Reader */  
	        xr.setContentHandler(handler);  
	        	  
	        /* Parse the xml-data from the stream. */  
	        InputSource inpSource = new InputSource(in);
	        
	        // Send it away for parsing  
	        xr.parse(inpSource);				
	        
			success = true;
			return handler;
		}
		catch(Exception ex)
		{
			success = false;
			// Any setup or parse failure becomes one IOException with success false, and loadData
			// then treats the whole load as failed.
			throw new IOException("Error Parsing Data");
		}
	}

}
