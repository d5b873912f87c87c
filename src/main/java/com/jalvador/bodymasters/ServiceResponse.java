package com.jalvador.bodymasters;

import com.jalvador.library.net.HandlerObject;

import java.util.ArrayList;

/**
 * What DataHandler builds from one document: the objects of a bm_response in mData, or the code
 * and message of a bmerror in mError.
 */
public class ServiceResponse extends HandlerObject {

	public ArrayList<HandlerObject> mData = new ArrayList<HandlerObject>();
	public boolean mHasError = false;
	public ServiceError mError = null;

	public static class ServiceError {
		public String mCode = "";
		public String mMessage = "";
	}

	public void Add(HandlerObject object) {
		mData.add(object);
	}

	public void AddServiceError() {
		mHasError = true;
		mError = new ServiceError();
	}

	/**
	 * Takes the children of bmerror: code and message.
	 */
	@Override
	public void parseElement(String name, String value) {
		if (name.equalsIgnoreCase("code")) {
			mError.mCode = value;
		} else if (name.equalsIgnoreCase("message")) {
			mError.mMessage = value;
		}
	}
}
