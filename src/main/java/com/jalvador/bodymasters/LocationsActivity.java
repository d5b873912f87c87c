/*
 * Lists the club locations stored in the local database. When fine location permission is granted
 * and a fix is available, each row is labelled with its distance from the device and the list is
 * sorted nearest first. onCreate loads the list, then either calls LoadLocations(true) directly or
 * asks for permission and lets onRequestPermissionsResult call LoadLocations with or without
 * location data. LoadLocations binds the list to a LocationsAdapter and opens LocationMapActivity
 * for a tapped row, passing that location's fields as extras.
 */
package com.jalvador.bodymasters;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.jalvador.library.location.CurrentLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class LocationsActivity extends Activity implements CurrentLocation.LocationObserver {

	TextView locationstitle = null;
	Button locationsbackButton = null;
	ListView locationslistview = null;
	public ArrayList<LocationInfo> locationList;
	MySQLiteHelper datahandler = null;

	//the current location provider and location
	CurrentLocation clm;
	/**
	 * A single snapshot taken in LoadLocations; both the distance labels and the sort use it.
	 */
	Location cl;
	
	/**
	 * Identifies the location request in onRequestPermissionsResult.
	 */
	public static final int APPPERMISSIONS_REQUEST_LOCATION = 11;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locationsactivity);

		//load the button and set its label
		locationsbackButton = (Button) findViewById(R.id.locationsbackButton);
		locationsbackButton.setText(Language.LanguageText(20));

		locationstitle = (TextView) findViewById(R.id.locationstitle);
		locationstitle.setText(Language.LanguageText(4));

		locationslistview = (ListView) findViewById(R.id.locationslist);

		try {
			// load the locations from internal database
			datahandler = new MySQLiteHelper(this);
			// Loads every stored location into the list that the adapter and the click handler
			// later share.
			locationList = datahandler.getAllLocations();
		}
		catch(Exception xx) {
			Log.e("SQLEXCEPTION", xx.toString());
		}
		
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// Request the permission. The result will be received in onRequestPermissionsResult().
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, APPPERMISSIONS_REQUEST_LOCATION);
		}
		else {
			LoadLocations(true);
		}
	}

	/**
	 * With true, distances are added and the list is sorted before it is shown; with false, the
	 * rows keep database order and whatever distance text they hold.
	 */
	public void LoadLocations(boolean withLocationData) {

		//try to get the current location
		if (withLocationData == true) {
			clm = MainActivity.getLocationProvider(this);
			// A null fix skips distances and sorting and shows a message, but the list is still
			// bound below.
			cl = clm.getCurrentLocation();
			clm.addObserver(this);
			if (cl != null) {

				for (int i=0; i < locationList.size(); i++) {
					try {
						Location locLoc = new Location("A");
						locLoc.setLatitude(Double.parseDouble(locationList.get(i).lat));
						locLoc.setLongitude(Double.parseDouble(locationList.get(i).lon));
						// distance in km, truncated to 10 m
						String strDistance = String.format(Locale.getDefault(), "%.02f", (float)((int)cl.distanceTo(locLoc) / 10) / 100);
						// Example: 12345.6 m casts to 12345, integer division by 10 gives 1234,
						// and dividing by 100 gives 12.34, so the row reads 12.34 km.
						locationList.get(i).distance = strDistance + " km";
					}
					catch(Exception xx) {
						// Coordinates that fail to parse leave an empty distance, which the
						// comparator's fallback uses to sort that row last.
						locationList.get(i).distance = "";
					}
				}

				//sort the location list by distance
				Collections.sort(locationList, new Comparator<LocationInfo>() {
					@Override
					public int compare(LocationInfo l1, LocationInfo l2) {
						// Distances are recomputed from the coordinates rather than from the
						// formatted strings, so ties at 10 m still order by full precision.
						try {
							Location loc1 = new Location("A");
							loc1.setLatitude(Double.parseDouble(l1.lat));
							loc1.setLongitude(Double.parseDouble(l1.lon));
							Location loc2 = new Location("B");
							loc2.setLatitude(Double.parseDouble(l2.lat));
							loc2.setLongitude(Double.parseDouble(l2.lon));
							// Ascending order, nearest first.
							Float distance1 = cl.distanceTo(loc1);
							Float distance2 = cl.distanceTo(loc2);
							return distance1.compareTo(distance2);
						}
						catch(Exception xx) {
							// The loop above left no distance where the coordinates do not parse:
							// such a location sorts last.
							return Boolean.compare(l1.distance.isEmpty(), l2.distance.isEmpty());
						}
					}
				});
			}
			else {
				// Shown when no fix is available yet; the rows keep database order.
				UIUtils.MessageBox(this , getResources().getString(R.string.app_name) ,"No GPS data available.");
			}
		}

		//Populate the locations listview from database
		LocationsAdapter locAdapt = new LocationsAdapter(getApplicationContext(), R.id.locationname, locationList);
		// The adapter wraps the same list object, so the row order shown is the order after
		// sorting.
		locationslistview.setAdapter(locAdapt);

		locationslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
				// position indexes the same list the adapter shows, so the extras belong to the
				// row that was tapped.
				Intent i = new Intent().setClass(getApplicationContext(), LocationMapActivity.class);
				
				i.putExtra("LOCATION_ID", locationList.get(position).id);
				i.putExtra("LOCATION_NAMEEN", locationList.get(position).nameen);
				i.putExtra("LOCATION_NAMEAR", locationList.get(position).namear);
				i.putExtra("LOCATION_REGION", locationList.get(position).region);
				i.putExtra("LOCATION_LAT", locationList.get(position).lat);
				i.putExtra("LOCATION_LON", locationList.get(position).lon);
				i.putExtra("LOCATION_CITY", locationList.get(position).city);
				i.putExtra("LOCATION_OPENING", locationList.get(position).opening);
				i.putExtra("LOCATION_CLOSING", locationList.get(position).closing);
				i.putExtra("LOCATION_MASSAGE", locationList.get(position).massage);
				i.putExtra("LOCATION_BATH", locationList.get(position).bath);
				i.putExtra("LOCATION_INTERNET", locationList.get(position).internet);
				i.putExtra("LOCATION_MANAGER", locationList.get(position).manager);
				i.putExtra("LOCATION_TEL", locationList.get(position).tel);
				i.putExtra("LOCATION_FRIDAY", locationList.get(position).fridayopenclose);
				i.putExtra("LOCATION_TYPE", locationList.get(position).clubtype);
				startActivity(i);
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
		case APPPERMISSIONS_REQUEST_LOCATION: {
			// Exactly one result is expected, since only one permission was asked for; a denial or
			// a cancelled request still shows the list, just without distances.
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				LoadLocations(true);
			} else {
				//update the list without location information
				LoadLocations(false);
			}
		}
		}   
	}

	//back button presses
	public void locationsback(View v) {
		finish();
	}

	//gets invoked when new location infos are available
	@Override
	public void locationChanged(Location loc) {
	}
}
