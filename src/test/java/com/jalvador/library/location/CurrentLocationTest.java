/*
 * Drives CurrentLocation against Robolectric's shadow location manager: a seeded GPS last-known
 * fix first, then fixes simulated after getLocation registers a listener. It checks which fixes
 * reach observers, that they arrive on the main looper, and what the last-known and current
 * locations read before and after stopLocation. DEBUG_LOCATION is a static flag, so the @After
 * hook puts it back.
 */
package com.jalvador.library.location;

import static com.jalvador.library.net.LoadFromNetTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/** Observers hear of fixes that leave the last told accuracy radius, on the creating thread. */
@RunWith(RobolectricTestRunner.class)
public class CurrentLocationTest {

	/**
	 * Longitude is fixed; the elapsed-realtime stamp is 61 s per minute step, so each later call
	 * gives a newer fix.
	 */
	static Location fix(double latitude, float accuracy, int minute) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(latitude);
		l.setLongitude(35.5);
		l.setAccuracy(accuracy);
		l.setElapsedRealtimeNanos(minute * 61_000_000_000L);
		return l;
	}

	@After
	public void reset() {
		// Runs after every test, even a failing one, because a flag left true changes what both
		// getters return later.
		CurrentLocation.DEBUG_LOCATION = false;
	}

	@Test
	public void tellsObserversOfFixesBeyondTheRadius() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ShadowLocationManager manager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(33.8, 5, 0));
		CurrentLocation provider = new CurrentLocation(app);
		assertEquals(33.8, provider.getLastKnownLocation().getLatitude(), 0);
		// Before any update arrives, only the seeded last-known fix is there and the current
		// location is still null.
		assertNull(provider.getCurrentLocation());

		List<String> told = new ArrayList<>();
		provider.addObserver(l -> told.add(l.getLatitude() + " " + Looper.getMainLooper().isCurrentThread()));
		provider.getLocation();
		// simulateLocation only reaches listeners already registered, so fixes sent before this
		// wait could be lost.
		await(() -> !manager.getLocationUpdateListeners().isEmpty());
		manager.simulateLocation(fix(33.9, 50, 1));
		// The first fix is told, and its 50 m accuracy becomes the radius that the next fixes are
		// measured against.
		await(() -> told.size() == 1);
		// 22 m away is inside the 50 m radius; 222 m away is not.
		manager.simulateLocation(fix(33.9002, 10, 2));
		manager.simulateLocation(fix(33.902, 10, 3));
		await(() -> told.size() == 2);
		// Each entry pairs a latitude with true, meaning the observer ran on the main looper.
		assertEquals("[33.9 true, 33.902 true]", told.toString());
		assertEquals(33.902, provider.getLastKnownLocation().getLatitude(), 0);
		provider.stopLocation();

		CurrentLocation.DEBUG_LOCATION = true;
		// With the flag set, both getters return a fixed location rather than the GPS fixes, even
		// after stopLocation.
		assertEquals(33.896321, provider.getCurrentLocation().getLatitude(), 0);
		assertEquals(35.522304, provider.getLastKnownLocation().getLongitude(), 0);
	}
}
