package com.jalvador.bodymasters;

import static com.jalvador.bodymasters.AboutActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.jalvador.library.net.LoadFromNet;
import com.jalvador.library.notifications.MKNotificationHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import servers.StandInServers;
import servers.StandInServers.Registration;

/** Push registration against the notification server (stand-in, stubs/servers), as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

	@BeforeClass
	public static void startServers() throws Exception {
		StandInServers.start();
	}

	@AfterClass
	public static void stopServers() {
		StandInServers.stop();
	}

	@Before
	public void reset() {
		StandInServers.clearRegistrations();
		ReflectionHelpers.setStaticField(MKNotificationHelper.class, "regid", null);
		ReflectionHelpers.setStaticField(MKNotificationHelper.class, "prefs", null);
		ReflectionHelpers.setStaticField(MKNotificationHelper.class, "status", 0);
		ReflectionHelpers.setStaticField(MKNotificationHelper.class, "appid", 0);
	}

	static void waitForRegistration(String token, String app, String status) throws InterruptedException {
		Registration want = new Registration(app, status);
		waitFor(() -> want.equals(StandInServers.registrations().get(token)));
	}

	@Test
	public void newTokenIsSentAndReSentAtEachStart() throws Exception {
		Robolectric.setupActivity(MainActivity.class);
		Robolectric.setupService(MKNotificationHelper.class).onNewToken("token-1");
		waitForRegistration("token-1", "1", "1");
		assertEquals("token-1", MKNotificationHelper.getPushToken());

		reset(); // a restart: the server forgets, the helper's statics start over, the stored token stays
		Robolectric.setupActivity(MainActivity.class);
		waitForRegistration("token-1", "1", "1");
	}

	@Test
	public void settingsSendsStatusChanges() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
				.edit().putString(MKNotificationHelper.PROPERTY_REG_ID, "token-2").commit();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		waitForRegistration("token-2", "1", "1");
		// The server now holds the token under another app: only a status change (UPDATE=1) keeps it.
		new LoadFromNet("https://push.example/notifications/Android.aspx?APP=9&TOKEN=token-2&STATUS=1").loadData();
		main.findViewById(R.id.settingsButton).performClick();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.noNotificationsButton).performClick();
		waitForRegistration("token-2", "9", "0");
		settings.findViewById(R.id.yesNotificationsButton).performClick();
		waitForRegistration("token-2", "9", "1");
	}
}
