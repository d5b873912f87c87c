/*
 * Shows one club location passed in through intent extras: a detail panel, a marker on a map, and
 * buttons to call, share or get directions. onCreate reads every field from the extras and picks
 * the English or non-English labels from the stored language setting. The map is filled later, in
 * onMapReady, once getMapAsync delivers it. The lat, lon and tel fields set in onCreate are shared
 * by the share, directions and call handlers. Calling needs CALL_PHONE, so call either dials at
 * once or asks first and lets onRequestPermissionsResult dial.
 */
package com.jalvador.bodymasters;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalvador.library.location.CurrentLocation;

public class LocationMapActivity extends FragmentActivity implements CurrentLocation.LocationObserver, OnMapReadyCallback {

	//the current location provider
	CurrentLocation clm;
	
	public Long id;
	public String namear = "";
	public String nameen = "";
	public String region = "";
	/**
	 * Coordinates are kept as the extras' strings; the share and directions URLs join them in
	 * as-is, and only onMapReady parses them to doubles.
	 */
	public String lat = "";
	public String lon = "";
	public String city = "";
	public String opening = "";
	public String closing = "";
	public String massage = "";
	public String bath = "";
	public String internet = "";
	public String manager = "";
	/**
	 * Set from the LOCATION_TEL extra in onCreate and dialled as a tel: URI by both call paths.
	 */
	public String tel = "";
	
	/**
	 * Most detail rows have an English label, a value view ending in info, and a non-English
	 * label; onCreate shows one label of each pair and aligns the value to match.
	 */
	TextView locationregionen = null;
	TextView locationregioninfo = null;
	TextView locationregionar = null;

	TextView locationcityen = null;
	TextView locationcityinfo = null;
	TextView locationcityar = null;

	TextView locationmanageren = null;
	TextView locationmanagerinfo = null;
	TextView locationmanagerar = null;

	TextView locationtypeen = null;
	TextView locationtypeinfo = null;
	TextView locationtypear = null;

	/**
	 * The Friday row has only a value view, so the language switch below neither hides nor
	 * realigns it.
	 */
	TextView locationfridayinfo = null;

	TextView locationopeningen = null;
	TextView locationopeninginfo = null;
	TextView locationopeningar = null;

	TextView locationclosingen = null;
	TextView locationclosinginfo = null;
	TextView locationclosingar = null;

	TextView locationmassageen = null;
	TextView locationmassageinfo = null;
	TextView locationmassagear = null;

	TextView locationturkishen = null;
	TextView locationturkishinfo = null;
	TextView locationturkishar = null;

	TextView locationinterneten = null;
	TextView locationinternetinfo = null;
	TextView locationinternetar = null;

	TextView locationmaptitle = null;
	Button locationmapbackButton = null;
	Button locationcallButton = null;
	Button shareLocationButton = null;
	Button takemethereButton = null;

	//shared preferences feature
	SharedPreferences sharedPref = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locationmapactivity);

		//load the buttons and set their labels
		locationmapbackButton = (Button) findViewById(R.id.locationsmapbackButton);
		// Captions are set at runtime from Language.LanguageText by index, replacing whatever text
		// the layout holds.
		locationmapbackButton.setText(Language.LanguageText(20));

		locationcallButton = (Button) findViewById(R.id.locationcallButton);
		locationcallButton.setText(Language.LanguageText(56));

		shareLocationButton = (Button) findViewById(R.id.shareLocationButton);
		shareLocationButton.setText(Language.LanguageText(57));

		takemethereButton = (Button) findViewById(R.id.takemethereButton);
		takemethereButton.setText(Language.LanguageText(37));

		//-- english labels --//
		locationmaptitle = (TextView) findViewById(R.id.locationsmaptitle);
		locationregionen = (TextView) findViewById(R.id.locationregion);
		locationcityen = (TextView) findViewById(R.id.locationcity);
		locationmanageren = (TextView) findViewById(R.id.locationmanager);
		locationtypeen = (TextView) findViewById(R.id.locationtype);
		locationopeningen = (TextView) findViewById(R.id.locationopening);
		locationclosingen = (TextView) findViewById(R.id.locationclosing);
		locationmassageen = (TextView) findViewById(R.id.locationmassage);
		locationturkishen = (TextView) findViewById(R.id.locationturkish);
		locationinterneten = (TextView) findViewById(R.id.locationinternet);

		locationregioninfo = (TextView) findViewById(R.id.locationregioninfo);
		locationcityinfo = (TextView) findViewById(R.id.locationcityinfo);
		locationmanagerinfo = (TextView) findViewById(R.id.locationmanagerinfo);
		locationfridayinfo = (TextView) findViewById(R.id.locationfridayinfo);
		locationtypeinfo = (TextView) findViewById(R.id.locationtypeinfo);
		locationopeninginfo = (TextView) findViewById(R.id.locationopeninginfo);
		locationclosinginfo = (TextView) findViewById(R.id.locationclosinginfo);
		locationmassageinfo = (TextView) findViewById(R.id.locationmassageinfo);
		locationturkishinfo = (TextView) findViewById(R.id.locationturkishinfo);
		locationinternetinfo = (TextView) findViewById(R.id.locationinternetinfo);

		//-- arabic labels --//
		locationregionar = (TextView) findViewById(R.id.locationregionar);
		locationcityar = (TextView) findViewById(R.id.locationcityar);
		locationmanagerar = (TextView) findViewById(R.id.locationmanagerar);
		locationtypear = (TextView) findViewById(R.id.locationtypear);
		locationopeningar = (TextView) findViewById(R.id.locationopeningar);
		locationclosingar = (TextView) findViewById(R.id.locationclosingar);
		locationmassagear = (TextView) findViewById(R.id.locationmassagear);
		locationturkishar = (TextView) findViewById(R.id.locationturkishar);
		locationinternetar = (TextView) findViewById(R.id.locationinternetar);

		getIntent().getExtras().getString("LOCATION_ID");
		// Share and directions may be tapped before onMapReady, so the position is read here too.
		lat = getIntent().getExtras().getString("LOCATION_LAT");
		lon = getIntent().getExtras().getString("LOCATION_LON");

		// MAP
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		// getMapAsync returns at once, so the rest of onCreate fills the panel without waiting for
		// the map; the marker is placed later in onMapReady.
		mapFragment.getMapAsync(this); // pass the activity as the callback

		locationregioninfo.setText(getIntent().getExtras().getString("LOCATION_REGION"));
		locationcityinfo.setText(getIntent().getExtras().getString("LOCATION_CITY"));
		locationopeninginfo.setText(getIntent().getExtras().getString("LOCATION_OPENING"));
		locationclosinginfo.setText(getIntent().getExtras().getString("LOCATION_CLOSING"));
		locationmassageinfo.setText(getIntent().getExtras().getString("LOCATION_MASSAGE"));
		locationturkishinfo.setText(getIntent().getExtras().getString("LOCATION_BATH"));
		locationinternetinfo.setText(getIntent().getExtras().getString("LOCATION_INTERNET"));
		locationmanagerinfo.setText(getIntent().getExtras().getString("LOCATION_MANAGER"));
		// Any exception while reading the type leaves its value view empty instead of ending the
		// activity.
		try {
			String strtype = getIntent().getExtras().getString("LOCATION_TYPE");
			locationtypeinfo.setText(strtype);
		}
		catch(Exception xx) {
			locationtypeinfo.setText("");
		}

		locationfridayinfo.setText(getIntent().getExtras().getString("LOCATION_FRIDAY"));
		tel = getIntent().getExtras().getString("LOCATION_TEL");

		// The language comes from the private settings file and defaults to English when nothing
		// is stored; any value other than Language.EN takes the second branch.
		sharedPref = getApplicationContext().getSharedPreferences("com.jalvador.bodymasters.SETTINGS", MODE_PRIVATE);
		int lang = sharedPref.getInt("language", Language.EN);

		// Hidden labels use INVISIBLE rather than GONE, so they keep their space and the row
		// layout is the same in both languages.
		if(lang == Language.EN) { 
			//english users
			locationmaptitle.setText(getIntent().getExtras().getString("LOCATION_NAMEEN"));
			//-- show english labels --//
			locationregionen.setVisibility(View.VISIBLE); 
			locationcityen.setVisibility(View.VISIBLE); 
			locationopeningen.setVisibility(View.VISIBLE); 
			locationclosingen.setVisibility(View.VISIBLE); 
			locationmassageen.setVisibility(View.VISIBLE);
			locationturkishen.setVisibility(View.VISIBLE);
			locationinterneten.setVisibility(View.VISIBLE);
			locationmanageren.setVisibility(View.VISIBLE);
			locationtypeen.setVisibility(View.VISIBLE);

			//-- hide arabic labels --//
			locationregionar.setVisibility(View.INVISIBLE);
			locationcityar.setVisibility(View.INVISIBLE); 
			locationopeningar.setVisibility(View.INVISIBLE); 
			locationclosingar.setVisibility(View.INVISIBLE);
			locationmassagear.setVisibility(View.INVISIBLE);
			locationturkishar.setVisibility(View.INVISIBLE);
			locationinternetar.setVisibility(View.INVISIBLE);
			locationmanagerar.setVisibility(View.INVISIBLE);
			locationtypear.setVisibility(View.INVISIBLE);

			//text info alignment left to right
			locationregioninfo.setGravity(Gravity.LEFT);
			locationcityinfo.setGravity(Gravity.LEFT);
			locationopeninginfo.setGravity(Gravity.LEFT);
			locationclosinginfo.setGravity(Gravity.LEFT);
			locationmassageinfo.setGravity(Gravity.LEFT);
			locationturkishinfo.setGravity(Gravity.LEFT);
			locationinternetinfo.setGravity(Gravity.LEFT);
			locationmanagerinfo.setGravity(Gravity.LEFT);
			locationtypeinfo.setGravity(Gravity.LEFT);
		}
		else {
			//arabic users
			locationmaptitle.setText(getIntent().getExtras().getString("LOCATION_NAMEAR"));
			//-- hide english labels --//
			locationregionen.setVisibility(View.INVISIBLE);
			locationcityen.setVisibility(View.INVISIBLE); 
			locationopeningen.setVisibility(View.INVISIBLE); 
			locationclosingen.setVisibility(View.INVISIBLE); 
			locationmassageen.setVisibility(View.INVISIBLE);
			locationturkishen.setVisibility(View.INVISIBLE);
			locationinterneten.setVisibility(View.INVISIBLE);
			locationmanageren.setVisibility(View.INVISIBLE);
			locationtypeen.setVisibility(View.INVISIBLE);

			//-- show arabic labels --//
			locationregionar.setVisibility(View.VISIBLE);
			locationcityar.setVisibility(View.VISIBLE); 
			locationopeningar.setVisibility(View.VISIBLE); 
			locationclosingar.setVisibility(View.VISIBLE);
			locationmassagear.setVisibility(View.VISIBLE);
			locationturkishar.setVisibility(View.VISIBLE);
			locationinternetar.setVisibility(View.VISIBLE);
			locationmanagerar.setVisibility(View.VISIBLE);
			locationtypear.setVisibility(View.VISIBLE);

			//text info alignment right to left
			locationregioninfo.setGravity(Gravity.RIGHT);
			locationcityinfo.setGravity(Gravity.RIGHT);
			locationopeninginfo.setGravity(Gravity.RIGHT);
			locationclosinginfo.setGravity(Gravity.RIGHT);
			locationmassageinfo.setGravity(Gravity.RIGHT);
			locationturkishinfo.setGravity(Gravity.RIGHT);
			locationinternetinfo.setGravity(Gravity.RIGHT);
			locationmanagerinfo.setGravity(Gravity.RIGHT);
			locationtypeinfo.setGravity(Gravity.RIGHT);
		}
	}

	//back button
	public void locationsmapback(View v) {
		// Closing this activity returns to whatever started it, such as the locations list.
		finish();
	}

	//take me there button
	public void takemethere(View v) {
		retrieveLocation();
	}

	//share this location
	public void sharethislocation(View v) {
		
		// Plain-text send, so any app that accepts text can appear in the chooser.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String strLocationName = "";
		// The name here follows MainActivity.LANGUAGE, whereas the title in onCreate follows the
		// stored setting.
		if (MainActivity.LANGUAGE == Language.EN)
			strLocationName = getIntent().getExtras().getString("LOCATION_NAMEEN");
		else
			strLocationName = getIntent().getExtras().getString("LOCATION_NAMEAR");
		
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, strLocationName);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://maps.google.com/?q=" + lat + "," + lon);
		startActivity(Intent.createChooser(sharingIntent, "Share Location via"));
	}

	//open Google Maps directions to the given location
	private void retrieveLocation() {
		// Directions open in two steps: first an explicit component for the Maps app, then, if
		// that start throws (for example when the app is absent), an implicit view of the same URL
		// that any handler may take.
		try{
			Intent googlemaps = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://maps.google.com/maps?f=d&daddr=" + lat + "," + lon));

			// The f=d and daddr parameters ask for directions to the destination; setting the
			// component skips the app chooser.
			googlemaps.setComponent(new ComponentName("com.google.android.apps.maps","com.google.android.maps.MapsActivity"));
			startActivity(googlemaps);
		} catch (Exception e) {
			// The fallback uses the same URL but no component, so the system picks a handler, such
			// as a browser.
			Intent googlemaps = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://maps.google.com/maps?f=d&daddr=" + lat + "," + lon));
			// With nothing on the device to view the URL, the tap does nothing.
			try {
				startActivity(googlemaps);
			} catch (ActivityNotFoundException xx) {
			}
		}
	}

	//call button
	public void call(View v) {
		try {
			// Without CALL_PHONE granted, ACTION_CALL would throw a SecurityException, so the
			// permission is checked first.
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
					!= PackageManager.PERMISSION_GRANTED) {
				// request the permission, the call is made in onRequestPermissionsResult()
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},1);
			}
			else {	
				Intent callintent = new Intent(Intent.ACTION_CALL);
				// Example: tel 0123 gives the URI tel:0123.
				callintent.setData(Uri.parse("tel:" + tel));
				startActivity(callintent);
			}
		}
		catch(Exception xx) {
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 1:
			// An empty result means the request was interrupted, and a denial leaves the tap with
			// no call.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{

				try {
					Intent callintent = new Intent(Intent.ACTION_CALL);
					callintent.setData(Uri.parse("tel:" + tel));
					startActivity(callintent);
				}
				catch(SecurityException xx) {
					//do nothing
				}
			}
		}
	}

	@Override
	public void locationChanged(Location location) {
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		try {
			// The coordinates are read again from the extras, so the marker always uses what the
			// list passed in.
			lat = getIntent().getExtras().getString("LOCATION_LAT");
			lon = getIntent().getExtras().getString("LOCATION_LON");

			// A missing or malformed coordinate throws here and jumps to the empty catch, so the
			// map is left with no marker and no camera move.
			LatLng c = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
			// Clearing first means a repeated callback never stacks a second marker.
			googleMap.clear();
			//Instances of bitmap descriptor are pre-generated markers.
			BitmapDescriptor bitmapdesc = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE);

			// Get the arguments passed
			String strLocationName = "";
			if (MainActivity.LANGUAGE == Language.EN)
				strLocationName = getIntent().getExtras().getString("LOCATION_NAMEEN");
			else
				strLocationName = getIntent().getExtras().getString("LOCATION_NAMEAR");

			Marker marker = googleMap.addMarker(new MarkerOptions()
			.position(c)
			.title(strLocationName)
			.icon(bitmapdesc)
			);
			// The title shows at once, without the user tapping the marker.
			marker.showInfoWindow();


			// The camera jumps to the point at once, then zoom level 15 is animated from there.
			CameraUpdate center = CameraUpdateFactory.newLatLng(c);
			CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
			googleMap.moveCamera(center);
			googleMap.animateCamera(zoom);
		}
		catch(Exception xx) {
			//do nothing
		}
	}
}
