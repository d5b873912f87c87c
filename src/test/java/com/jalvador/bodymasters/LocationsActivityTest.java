/*
 * Checks the clubs list opened from the home menu under three location outcomes: permission
 * refused, granted without a position, and granted with a GPS position. openAndAnswer denies the
 * permission up front and confirms the list stays empty while the screen asks. It then delivers
 * the answer through onRequestPermissionsResult as the framework would. column reads one text view
 * from every row. With a position, rows must come nearest first with distances cut to 10 m, a club
 * with no latitude goes last, and a tap opens the detail screen with the club's fields as extras.
 */
package com.jalvador.bodymasters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The clubs list as the home menu opens it: database order, or nearest first with a fix. */
@RunWith(RobolectricTestRunner.class)
public class LocationsActivityTest {

	static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

	@Before
	public void reset() {
		// A provider left from the GPS test would give a later test a position; LANGUAGE decides
		// which name column is expected.
		MainActivity.locationProvider = null;
		MainActivity.LANGUAGE = 1;
	}

	static LocationsActivity openFrom(MainActivity main) {
		main.findViewById(R.id.locationsButton).performClick();
		// Built from the intent MainActivity started, so the list receives exactly what a tap on
		// the locations button sends.
		return Robolectric.buildActivity(LocationsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Opens the list without the permission and hands back the user's answer as the framework does. */
	static LocationsActivity openAndAnswer(int result) {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(FINE);
		LocationsActivity screen = openFrom(Robolectric.setupActivity(MainActivity.class));
		// No adapter yet: the list waits for the permission answer before filling.
		assertNull(((ListView) screen.findViewById(R.id.locationslist)).getAdapter());
		assertEquals(FINE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
		// Granted in the shadow as well, so a check of the live permission state after the
		// callback agrees with the result passed in.
		if (result == PackageManager.PERMISSION_GRANTED)
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
		// Uses the screen's own request code, as a real answer would carry.
		screen.onRequestPermissionsResult(LocationsActivity.APPPERMISSIONS_REQUEST_LOCATION, new String[] {FINE}, new int[] {result});
		return screen;
	}

	/** Each row's text in the given view, top to bottom. */
	static List<String> column(LocationsActivity screen, int id) {
		ListView list = (ListView) screen.findViewById(R.id.locationslist);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		return texts;
	}

	static void assertDatabaseOrderWithoutDistances(LocationsActivity screen) {
		List<String> names = new ArrayList<String>();
		for (LocationInfo club : new MySQLiteHelper(screen).getAllLocations())
			names.add(MainActivity.LANGUAGE == 1 ? club.nameen : club.namear);
		assertEquals(42, names.size());
		assertEquals(names, column(screen, R.id.locationname));
		// With no position, every distance cell must be empty.
		for (String distance : column(screen, R.id.locationdistance))
			assertEquals("", distance);
	}

	/**
	 * Polls every 50 ms for up to 100 tries, about 5 s, then asserts, so a timeout fails as a
	 * plain assertion instead of hanging.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void refusedListsTheClubsInDatabaseOrder() {
		LocationsActivity screen = openAndAnswer(PackageManager.PERMISSION_DENIED);
		assertDatabaseOrderWithoutDistances(screen);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The static language is switched after the screen is built, and the same screen must now
		// show the Arabic names as its rows are made.
		MainActivity.LANGUAGE = 2;
		assertDatabaseOrderWithoutDistances(screen);
	}

	@Test
	public void grantedWithoutAFixSaysSoAndKeepsDatabaseOrder() {
		LocationsActivity screen = openAndAnswer(PackageManager.PERMISSION_GRANTED);
		// Granted, but the provider has no position, so the screen shows this alert and keeps
		// database order.
		assertEquals("No GPS data available.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertDatabaseOrderWithoutDistances(screen);
	}

	@Test
	public void grantedWithAFixSortsNearestFirstAndOpensTheTappedClub() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Granted before MainActivity starts, so it can register for GPS updates without asking.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
		ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The listener registration is awaited rather than checked once, since it need not have
		// happened when setupActivity returns.
		await(() -> !gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
		LocationInfo hail = null;
		for (LocationInfo club : new MySQLiteHelper(app).getAllLocations())
			hail = club.nameen.equals("Hail") ? club : hail;
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(Double.parseDouble(hail.lat));
		fix.setLongitude(Double.parseDouble(hail.lon));
		gps.simulateLocation(fix);
		// The simulated position must reach MainActivity's static provider, which the list reads
		// when it opens.
		await(() -> MainActivity.locationProvider.getCurrentLocation() != null);

		LocationsActivity screen = openFrom(main);
		// No permission request this time, because it was already granted.
		assertNull(shadowOf(screen).getLastRequestedPermission());
		List<String> names = column(screen, R.id.locationname), distances = column(screen, R.id.locationdistance);
		assertEquals(42, names.size());
		assertEquals(hail.nameen, names.get(0));
		assertEquals("0.00 km", distances.get(0));
		// Every later distance must have two decimals and be no smaller than the one above it,
		// i.e. the order is ascending.
		for (int i = 1; i < distances.size(); i++)
			assertTrue(distances.get(i), distances.get(i).matches("\\d+\\.\\d\\d km")
					&& Double.parseDouble(distances.get(i).split(" ")[0]) >= Double.parseDouble(distances.get(i - 1).split(" ")[0]));
		// Cut, not rounded, to 10 m.
		Location second = new Location("A");
		second.setLatitude(Double.parseDouble(screen.locationList.get(1).lat));
		second.setLongitude(Double.parseDouble(screen.locationList.get(1).lon));
		// distanceTo gives metres; dividing by 10, flooring and dividing by 100 keeps whole 10 m
		// steps in km. For example, 12345.6 m becomes 1234, then 12.34 km, where rounding would
		// give 12.35.
		assertEquals(String.format("%.2f km", Math.floor(fix.distanceTo(second) / 10) / 100), distances.get(1));

		((ListView) screen.findViewById(R.id.locationslist)).performItemClick(null, 0, 0);
		// Row 0 is Hail after the sort, so the intent must carry Hail's fields, not those of the
		// first database row.
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(LocationMapActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(hail.id, opened.getLongExtra("LOCATION_ID", -1));
		assertEquals(hail.namear, opened.getStringExtra("LOCATION_NAMEAR"));
		assertEquals(hail.lat + "," + hail.lon, opened.getStringExtra("LOCATION_LAT") + "," + opened.getStringExtra("LOCATION_LON"));
		assertEquals(hail.tel, opened.getStringExtra("LOCATION_TEL"));

		// A club the server sent without coordinates (stored as "null") goes last, with no distance.
		LocationInfo unplaced = new MySQLiteHelper(app).getAllLocations().get(0);
		// Only the latitude is cleared; that alone must make the club unplaced.
		unplaced.lat = null;
		new MySQLiteHelper(app).updateLocationInfo(unplaced);
		// A new screen is opened so the list is rebuilt from the updated database.
		screen = openFrom(main);
		// Index 41 is the last of the 42 rows.
		assertEquals(unplaced.nameen, column(screen, R.id.locationname).get(41));
		assertEquals("", column(screen, R.id.locationdistance).get(41));
	}
}
