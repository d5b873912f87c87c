/*
 * Receives AsyncNetLoader results on the UI thread, tagged with the caller's actionId.
 */
package com.jalvador.library.net;

import android.content.Context;

public interface AsyncNetLoaderObserver 
{
	public Context getContext();
	
	public void Success(Object data, int actionId);
	public void Failure(int actionId);	
	
}
