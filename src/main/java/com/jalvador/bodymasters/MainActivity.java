/*
 * Home screen that loads the saved language into the app-wide LANGUAGE before any caption is
 * drawn. It also registers with the notification helper and, when fine location is already
 * granted, starts the shared location provider. Captions are reapplied from Language.LanguageText
 * on each resume, so a language changed elsewhere shows on return. Each menu handler starts one
 * screen by explicit class. getLocationProvider is the only place the static CurrentLocation is
 * created, so later callers get the instance made here.
 */
package com.jalvador.bodymasters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.jalvador.library.location.CurrentLocation;
import com.jalvador.library.notifications.MKNotificationHelper;

/**
 * The launcher: the home menu in the current language, opening every screen of the app.
 */
public class MainActivity extends Activity {

	/**
	 * 1 English, 2 Arabic. Read from the saved "language" at start; SettingsActivity changes both.
	 */
	public static int LANGUAGE = Language.EN;
	/**
	 * The application id sent to the notification server.
	 */
	static final int SENDER_ID = 1;
	/**
	 * One location provider for the whole app, made by the first getLocationProvider call.
	 */
	static CurrentLocation locationProvider = null;

	TextView maintitle = null;
	Button checkinButton = null;
	Button weighttrackerButton = null;
	Button galleryButton = null;
	Button locationsButton = null;
	Button aboutButton = null;
	Button settingsButton = null;
	SharedPreferences sharedPref = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainactivity);

		sharedPref = getApplicationContext().getSharedPreferences("com.jalvador.bodymasters.SETTINGS", Context.MODE_PRIVATE);
		// Set here, before onResume calls refreshTextCaption, so the first captions already use
		// the saved choice; with nothing saved, English is used.
		LANGUAGE = sharedPref.getInt("language", Language.EN);

		maintitle = (TextView) findViewById(R.id.maintitle);
		checkinButton = (Button) findViewById(R.id.checkinButton);
		weighttrackerButton = (Button) findViewById(R.id.weighttrackerButton);
		galleryButton = (Button) findViewById(R.id.galleryButton);
		locationsButton = (Button) findViewById(R.id.locationsButton);
		aboutButton = (Button) findViewById(R.id.aboutButton);
		settingsButton = (Button) findViewById(R.id.settingsButton);

		// The helper is initialized with this activity before the sender id is set and background
		// registration starts; this runs on every onCreate, re-creation included.
		MKNotificationHelper.Initialize(this);
		MKNotificationHelper.SetSenderID(SENDER_ID);
		MKNotificationHelper.registerBackground();

		// Without the permission, LocationsActivity asks for it and starts the provider itself.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			getLocationProvider(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Settings may have switched the language meanwhile.
		refreshTextCaption();
	}

	/**
	 * Every caption comes from Language.LanguageText, so calling this again after LANGUAGE changes
	 * is enough to relabel the whole menu.
	 */
	public void refreshTextCaption() {
		maintitle.setText(Language.LanguageText(0));
		checkinButton.setText(Language.LanguageText(1));
		weighttrackerButton.setText(Language.LanguageText(2));
		galleryButton.setText(Language.LanguageText(3));
		locationsButton.setText(Language.LanguageText(4));
		aboutButton.setText(Language.LanguageText(6));
		settingsButton.setText(Language.LanguageText(38));
	}

	/**
	 * synchronized so two threads cannot both see null and build two providers. It keeps the
	 * application context rather than the caller, so the static field never holds an activity.
	 * getLocation is started only when the provider is first made; later calls just return it.
	 */
	public static synchronized CurrentLocation getLocationProvider(Context context) {
		if (locationProvider == null) {
			locationProvider = new CurrentLocation(context.getApplicationContext());
			locationProvider.getLocation();
		}
		return locationProvider;
	}

	/**
	 * Each handler takes the clicked View so a layout onClick can name it; the intents are
	 * explicit and carry no extras.
	 */
	public void checkin(View view) {
		startActivity(new Intent().setClass(getApplicationContext(), CheckInActivity.class));
	}

	public void weighttracker(View view) {
		startActivity(new Intent().setClass(getApplicationContext(), WeightChartActivity.class));
	}

	public void gallery(View view) {
		startActivity(new Intent().setClass(getApplicationContext(), GalleryActivity.class));
	}

	public void locations(View view) {
		startActivity(new Intent().setClass(getApplicationContext(), LocationsActivity.class));
	}

	public void about(View view) {
		startActivity(new Intent().setClass(getApplicationContext(), AboutActivity.class));
	}

	public void settings(View view) {
		startActivity(new Intent().setClass(getApplicationContext(), SettingsActivity.class));
	}
}
