/*
 * Parses a service reply with SAX into a ServiceResponse, tracking position with the integer
 * STATE: 0 outside a root, 1 inside bm_response, 2 inside bmerror, 3 inside location and 4 inside
 * aboutinfo. startElement moves into a state and starts a fresh text buffer. endElement passes
 * each child element's buffered text to the current object's or the response's parseElement, and
 * adds a finished LocationInfo or AboutInfo to the response. After parsing, callers read the
 * result through hasError, getResponse and the error getters.
 */
package com.jalvador.bodymasters;

import com.jalvador.library.net.HandlerObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DataHandler extends DefaultHandler {
	int STATE;
	String ELEMENT;
	
	StringBuilder mData;
	ServiceResponse mResponse;
	HandlerObject mCurrentObject;
	
	@Override 
	public void startDocument() throws SAXException {
		// Resetting here lets one handler instance be reused for several parses.
		mResponse = null;
		STATE = 0;
	}
	
	@Override 
	public void startElement(String namespaceURI, String elementName,
			String qualifiedName, Attributes att) throws SAXException {
			// The buffer is reset at every opening tag, so the text handed to parseElement is only
			// what followed the latest opening tag.
			mData = new StringBuilder();
			switch(STATE) {
				case 0:
				if (elementName.equalsIgnoreCase("bm_response")) {
					mResponse = new ServiceResponse();
					ELEMENT = elementName;
					STATE = 1;					
				} else if (elementName.equalsIgnoreCase("bmerror")) {
					mResponse = new ServiceResponse();
					mResponse.AddServiceError();
					ELEMENT = elementName;
					STATE = 2;
				}
				break;
				case 1:
					if (elementName.equalsIgnoreCase("location")) {
						STATE = 3;
						mCurrentObject = new LocationInfo();
					}
					else if (elementName.equalsIgnoreCase("aboutinfo")) {
						STATE = 4;
						mCurrentObject = new AboutInfo();
					}
				break;
				default:
					ELEMENT = elementName;
				break;
			}
	}
	
	@Override 
	public void endElement(String namespaceURI, String elementName, String qualifiedName) throws SAXException {
		ELEMENT = null;
		switch(STATE) {
			case 1:
				if (elementName.equalsIgnoreCase("bm_response")) {
					STATE = 0;
				} 
			break;
			case 2: //error
				if (elementName.equalsIgnoreCase("bmerror")) { //close
					STATE = 0;
				} else {
					mResponse.parseElement(elementName, mData.toString());
				}
			break;
			case 3: //location object			
				if (elementName.equalsIgnoreCase("location")) {
					STATE = 1;
					mResponse.Add(mCurrentObject);				
				} else {
					mCurrentObject.parseElement(elementName,mData.toString());
				}
			break;
			case 4: //about object			
				if (elementName.equalsIgnoreCase("aboutinfo")) {
					STATE = 1;
					mResponse.Add(mCurrentObject);				
				} else {
					mCurrentObject.parseElement(elementName,mData.toString());
				}
			break;
		}		
	}
	
	@Override 
	public void characters(char[] ch, int start, int length){
		String characters = new String(ch, start, length);
		mData.append(characters);
	}
	
	/**
	 * Also reports an error when neither a bm_response nor a bmerror root was seen, because
	 * mResponse then stays null.
	 */
	public boolean hasError() {
		if (mResponse == null)
			return true;
		return (mResponse.mHasError);
	}
	
	public ServiceResponse getResponse() {
		return mResponse;
	}
	
	public String getErrorLevel() {
		if (mResponse == null)
			return "UNKNOWNPARSE";
		return (mResponse.mError.mCode);
	}
	
	public String getErrorMessage() {
		if (mResponse == null)
			return "UNKNOWN PARSE ERROR";
		return (mResponse.mError.mMessage);
	}
}
