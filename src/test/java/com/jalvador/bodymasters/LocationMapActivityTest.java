/*
 * Checks the club detail screen built from the intent the clubs list fires when its first row is
 * tapped. openFirstClub goes through LocationsActivityTest with location refused, so the list is
 * in database order, then idles the main looper. extra reads back the string extras the screen
 * received. The tests compare these extras with the screen's texts, its single map marker, and the
 * intents started by the share, directions and call buttons. English or Arabic comes from
 * MainActivity.LANGUAGE, reset before each test, or from the saved language preference.
 */
package com.jalvador.bodymasters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A club's detail screen as the clubs list opens it: details, map marker, share, directions, call. */
@RunWith(RobolectricTestRunner.class)
public class LocationMapActivityTest {

	/**
	 * Set by openFirstClub; every helper below reads it, so openFirstClub must run first in each
	 * test.
	 */
	LocationMapActivity screen;

	@Before
	public void reset() {
		// These are static fields, so they are set back here to keep one test's leftovers from
		// changing the next one's list order or labels.
		MainActivity.locationProvider = null;
		MainActivity.LANGUAGE = 1;
	}

	/** Opens the first club of the list (location refused) as a tap on its row does; the map gets ready. */
	void openFirstClub() {
		LocationsActivity list = LocationsActivityTest.openAndAnswer(PackageManager.PERMISSION_DENIED);
		((ListView) list.findViewById(R.id.locationslist)).performItemClick(null, 0, 0);
		Intent tapped = shadowOf(list).getNextStartedActivity();
		// Clearing empties the list's queue, so a later getNextStartedActivity on it does not
		// return this intent again.
		shadowOf(list).clearNextStartedActivities();
		screen = Robolectric.buildActivity(LocationMapActivity.class, tapped).setup().get();
		// Runs the tasks posted to the main looper during setup, so the screen is settled before
		// any assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	String extra(String key) {
		return screen.getIntent().getStringExtra(key);
	}

	Intent tap(int id) {
		screen.findViewById(id).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	Marker onlyMarker() {
		// A one-element array lets the lambda store the map, because a lambda cannot assign a
		// local variable.
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
		// Idling lets the map callback run before map[0] is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one marker is expected: the club's own.
		assertEquals(1, map[0].getMarkers().size());
		return map[0].getMarkers().get(0);
	}

	@Test
	public void showsTheClubAndSharesAndGuidesToItsPoint() {
		openFirstClub();
		// The point is built as "lat,lon" straight from the string extras and is reused for the
		// marker, share text and route checks.
		String point = extra("LOCATION_LAT") + "," + extra("LOCATION_LON");
		assertEquals(extra("LOCATION_NAMEEN"), MainActivityTest.text(screen, R.id.locationsmaptitle));
		assertEquals(extra("LOCATION_REGION"), MainActivityTest.text(screen, R.id.locationregioninfo));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.locationregion).getVisibility());
		// In English, locationregion is shown and locationregionar is INVISIBLE, which still takes
		// up space, unlike GONE.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.locationregionar).getVisibility());
		Marker marker = onlyMarker();
		// Marker coordinates are doubles, so this equality holds only if the extras print back
		// unchanged through Double, e.g. "21.5" stays 21.5.
		assertEquals(point, marker.getPosition().latitude + "," + marker.getPosition().longitude);
		assertEquals(extra("LOCATION_NAMEEN"), marker.getTitle());

		Intent chooser = tap(R.id.shareLocationButton);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent travels inside the chooser as EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://maps.google.com/?q=" + point, share.getStringExtra(Intent.EXTRA_TEXT));

		String route = "http://maps.google.com/maps?f=d&daddr=" + point;
		Intent directions = tap(R.id.takemethereButton);
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		assertEquals(route, directions.getDataString());
		assertEquals("com.google.android.apps.maps", directions.getComponent().getPackageName());
		// Without the maps app: any viewer of the same address.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		// Registered for exactly the action and data of the route, so an implicit VIEW of it
		// resolves.
		shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(route)), browser);
		directions = tap(R.id.takemethereButton);
		assertNull(directions.getComponent());
		assertEquals(route, directions.getDataString());

		tap(R.id.locationsmapbackButton);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void callAsksForThePermissionAndCallsOnceGranted() {
		openFirstClub();
		String[] call = {Manifest.permission.CALL_PHONE};
		tap(R.id.locationcallButton); // the request itself
		assertEquals(call[0], shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
		// Request code 1 is the one the handler acts on, as the granted case below shows; a denied
		// result must start no activity.
		screen.onRequestPermissionsResult(1, call, new int[] {PackageManager.PERMISSION_DENIED});
		assertNull(shadowOf(screen).getNextStartedActivity());

		// Granted in the shadow too, so a live permission check agrees with the result array and
		// the later tap calls straight away.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(call);
		screen.onRequestPermissionsResult(1, call, new int[] {PackageManager.PERMISSION_GRANTED});
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:" + extra("LOCATION_TEL"), dial.getDataString());
		// Granted already: the button calls at once.
		assertEquals("tel:" + extra("LOCATION_TEL"), tap(R.id.locationcallButton).getDataString());
	}

	@Test
	public void savedArabicShowsArabicNameAndLabels() {
		// Saved language 2 is read when MainActivity starts inside openFirstClub, overriding the
		// LANGUAGE = 1 set in reset.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.jalvador.bodymasters.SETTINGS", Context.MODE_PRIVATE)
				.edit().putInt("language", 2).commit();
		openFirstClub();
		assertEquals(extra("LOCATION_NAMEAR"), MainActivityTest.text(screen, R.id.locationsmaptitle));
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.locationcity).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.locationcityar).getVisibility());
		// The caption must equal this exact string from the app's Arabic texts.
		assertEquals("شارك الموقع", MainActivityTest.text(screen, R.id.shareLocationButton));
		assertEquals(extra("LOCATION_NAMEAR"), onlyMarker().getTitle());
	}
}
