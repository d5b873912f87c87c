/*
 * Runs a LoadFromNet request on an AsyncTask worker thread and reports the result on the UI
 * thread. A constructor takes either an AsyncNetLoaderObserver with an action id, which can also
 * build a non-cancelable progress dialog, or an AsyncNetLoaderObserverEx. onPreExecute shows the
 * dialog, doInBackground sets thread priority and calls loadData, and onPostExecute dismisses it
 * before calling back.
 */
package com.jalvador.library.net;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

public class AsyncNetLoader extends AsyncTask<Object, Void, Object> 
{	
	/**
	 * When nonzero, read as a string resource id for the dialog message instead of the default
	 * text; shared by every instance.
	 */
	static int mWaitMessageRID=0;
	
	LoadFromNet 						loadObject; 
	AsyncNetLoaderObserver 				observer;
	AsyncNetLoaderObserverEx 			observerEx;
	int 								actionId;
	
	ProgressDialog 						progressDialog;
	
	public static interface AsyncNetLoaderObserverEx
	{
		void Done(Object processObject, Object loaded);
	}
	
	public AsyncNetLoader(LoadFromNet loadObject, AsyncNetLoaderObserver observer, int actionId, boolean hideDialog)
	{
		init(loadObject, observer, actionId, hideDialog);
	}
	
	public AsyncNetLoader(LoadFromNet loadObject, AsyncNetLoaderObserver observer, int actionId)
	{
		init(loadObject, observer, actionId, false);
	}
	
	
	/**
	 * No dialog is built here and actionId stays 0; onPostExecute calls observerEx.Done whatever
	 * the load outcome.
	 */
	public AsyncNetLoader(LoadFromNet loadObject, AsyncNetLoaderObserverEx observer)
	{
		this.loadObject = loadObject;
		this.observer = null;
		this.observerEx = observer;
		
		progressDialog = null;
	}

	private void init(LoadFromNet loadObject, AsyncNetLoaderObserver observer, int actionId, boolean hideDialog)
	{
		this.loadObject = loadObject;
		this.observer = observer;
		this.actionId = actionId;
		
		// With hideDialog true, getContext is never called here.
		if(!hideDialog)
		{
			progressDialog = new ProgressDialog(observer.getContext());
			String msg = "Please Wait...";
			
			if(mWaitMessageRID != 0)
			{
				msg = observer.getContext().getResources().getString(mWaitMessageRID);
			}
			
			progressDialog.setMessage(msg);		
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
		}
		else
		{
			progressDialog = null;
		}
		
	}
	
	public void execute(Object params) 
	{
	    // Prioritized loads go to the thread pool so they run alongside other tasks; the rest use
	    // the default executor, which on Honeycomb and later runs tasks one after another.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && loadObject.isPrioritized) 
	    {
	        executeOnExecutor(THREAD_POOL_EXECUTOR, params);
	    }
	    else 
	    {
	        super.execute(params);
	    }

	}	
	
	@Override
	protected Object doInBackground(Object... arg0) 
	{
		// The priority is set here, on the thread that loads, not on the thread that made the loader.
		if(loadObject.isPrioritized)
		{
			// One step more favorable than default priority.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
		}
		else
		{
	         android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		}
		
		loadObject.loadData();
		// Returns the params array, which onPostExecute hands to observerEx.Done as processObject.
		return arg0;
	}

	@Override
	protected void onPostExecute(Object arg0) 
	{
		super.onPostExecute(arg0);
		
		if (progressDialog!=null) 
		{
			progressDialog.dismiss();
		}
		
		// Alert the observer
		if(observer==null)
		{
			if(observerEx!=null)
			{
				observerEx.Done(arg0, loadObject);
			}
		}
		else
		{
			// Success depends on the flag set by processData, not on the value loadData returns.
			if (loadObject!=null&&loadObject.hasSucceeded()==true)
			{
				if(observer!=null)
				{
					observer.Success(loadObject.processedData, actionId);
					return;
				}
			}
			
			observer.Failure(actionId);
		}
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		
		if(progressDialog!=null)
		{
			progressDialog.show();
		}
	}

	@Override
	protected void onProgressUpdate(Void... arg0) 
	{

	}	
	
}
