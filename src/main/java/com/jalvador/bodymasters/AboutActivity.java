/*
 * Shows an about screen whose labels come from Language lookups, then fetches the about text over
 * the network with an AsyncNetLoader that reports back through Success or Failure.
 * startLoadingAbout builds the request, sets mIsLoading and swaps the description for the progress
 * bar. Success copies the parsed items into cachedInfo and shows the first item's infoen or infoar
 * text depending on the stored language. Handler errors appear in an alert dialog, and every
 * finished path calls stopProgressDisplay to bring the description back.
 */
package com.jalvador.bodymasters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvador.library.net.AsyncNetLoader;
import com.jalvador.library.net.AsyncNetLoaderObserver;
import com.jalvador.library.net.HandlerObject;
import com.jalvador.library.net.LoadFromNet;
import com.jalvador.library.net.LoadXMLFromNet;

import java.util.ArrayList;

public class AboutActivity extends Activity implements
		AsyncNetLoaderObserver {

	TextView abouttitle = null;
	TextView bodymasterstitle = null;
	TextView aboutdescription = null;
	Button aboutbackButton = null;
	ProgressBar mLoadingAbout = null;
	/**
	 * Set true by startLoading and false by stopProgressDisplay; onCreate reads it to choose
	 * between only showing the spinner and starting a new request.
	 */
	public boolean mIsLoading = false;
	SharedPreferences sharedPref = null;
	/**
	 * Stays null until FillAboutInfo runs; Success depends on that call to assign it before
	 * calling isEmpty.
	 */
	ArrayList<AboutInfo> cachedInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutactivity);

		aboutbackButton = (Button) findViewById(R.id.aboutbackButton);
		aboutbackButton.setText(Language.LanguageText(20));
		abouttitle = (TextView) findViewById(R.id.abouttitle);
		abouttitle.setText(Language.LanguageText(6));
		bodymasterstitle = (TextView) findViewById(R.id.bodymasterstitle);		
		bodymasterstitle.setText(Language.LanguageText(0));
		aboutdescription = (TextView) findViewById(R.id.aboutdescription);		
		aboutdescription.setText(Language.LanguageText(9));
		mLoadingAbout = (ProgressBar) findViewById(R.id.loadingAbout);
		sharedPref = getApplicationContext().getSharedPreferences(
				"com.jalvador.bodymasters.SETTINGS", Context.MODE_PRIVATE);
		// Language -- first time user should be English
		int intLang = sharedPref.getInt("language", Language.EN);
		if (intLang == Language.EN) {
			aboutdescription.setGravity(Gravity.LEFT);
		} else {
			aboutdescription.setGravity(Gravity.RIGHT);
		}

		if (mIsLoading) {
			startLoading();
		} else {
			startLoadingAbout();	
		}

	}

	public void startLoadingAbout() {
		startLoading();

		LoadFromNet req = getAboutInfo();

		// Request type 1 is the value Success checks before filling the description; any other
		// type would be ignored there.
		AsyncNetLoader loader = new AsyncNetLoader(req, this, 1, true);
		mIsLoading = true;
		loader.execute("");
	}

	public void stopProgressDisplay() {
		mIsLoading = false;
		// Guards against calls before onCreate has bound the views.
		if (null != aboutdescription) {
			aboutdescription.setVisibility(View.VISIBLE);
			mLoadingAbout.setVisibility(View.GONE);
		}
	}

	public void startLoading() {
		mIsLoading = true;
		if (null != aboutdescription) {
			aboutdescription.setVisibility(View.INVISIBLE);
			mLoadingAbout.setVisibility(View.VISIBLE);
		}
	}

	public void aboutback(View v) {
		finish();
		return;
	}

	public void aboutinfo(View v) {
		startActivity((new Intent()).setClass(getApplicationContext(),
				InfoActivity.class));
		return;
	}

	public static LoadFromNet getAboutInfo() {
		DataHandler dh = new DataHandler();
		LoadXMLFromNet req = new LoadXMLFromNet(
				"http://api.example/ws/mobile_data.php", dh);
		// The "action" parameter selects the about text on the server.
		req.AddParam("action", "getaboutustext");

		return req;
	}

	public void displayPrompt(String errorMsg) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(getTitle());
		alertDialog.setMessage(errorMsg);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources()
				.getString(android.R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// Skips showing the dialog when the activity is already going away, since it could not
		// attach to a window.
		if (!isFinishing()) {
			alertDialog.show();
		}
	}
	
	public void FillAboutInfo(DataHandler dh) {
		if (null == dh) {
			return;
		}
		
		ServiceResponse sr = dh.getResponse();

		// A null mData still yields an empty list, so after this call cachedInfo is never null for
		// a non-null handler.
		if (null != sr.mData) {
			cachedInfo = new ArrayList<AboutInfo>();
			for (HandlerObject ho : sr.mData) {
				// Each item is cast to AboutInfo; any other HandlerObject type would throw a
				// ClassCastException.
				cachedInfo.add((AboutInfo) ho);
			}
		} else {
			cachedInfo = new ArrayList<AboutInfo>();
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void Success(Object object, int requestType) {
		if (null != object) {
			if (object instanceof DataHandler) {
				DataHandler dh = (DataHandler) object;
				// On error the progress display stops first, so the dialog sits over the built-in
				// text.
				if (dh.hasError()) {
					stopProgressDisplay();
					displayPrompt(dh.getErrorMessage());
				} else {
					if (requestType == 1) {

						FillAboutInfo(dh);
						int intLang = sharedPref.getInt("language", Language.EN);
						if (cachedInfo.isEmpty()) {
							// A response without an about item keeps the built-in text.
						} else if (intLang == Language.EN) {
							// Only the first item is shown; with three items, get(0) supplies the
							// text and the rest are ignored.
							aboutdescription.setText(cachedInfo.get(0).infoen);
						} else {
							aboutdescription.setText(cachedInfo.get(0).infoar);
						}
						stopProgressDisplay();
					}
				}
			}
		}
	}

	@Override
	public void Failure(int requestType) {
		// The description shows again, with the built-in text.
		stopProgressDisplay();
	}

}
