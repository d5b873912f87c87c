/*
 * Checks that the app registers its push token with the notification server run by StandInServers,
 * and that settings send status changes. Before each test, the server's registrations are cleared.
 * MKNotificationHelper's non-final statics are set back to the values a newly loaded copy of the
 * class has, so each test, and the reset called mid-test, starts as a new process would. Tests
 * feed tokens through the service's onNewToken or the saved preference, then start MainActivity or
 * SettingsActivity. They then poll the server until the expected app and status are recorded
 * against the token.
 */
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

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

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

	/** The server forgets, and the helper's statics start over as a new process has them. */
	@Before
	public void reset() throws Exception {
		StandInServers.clearRegistrations();
		// Loads a second copy of MKNotificationHelper from its class bytes in a child loader; only
		// that class is defined anew, and every other name goes to the parent.
		ClassLoader here = MKNotificationHelper.class.getClassLoader();
		Class<?> fresh = new ClassLoader(here) {
			// Overriding loadClass rather than findClass stops the parent from being asked first
			// for the helper class, which it would return already loaded.
			@Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.equals(MKNotificationHelper.class.getName()))
					return super.loadClass(name, resolve);
				try (InputStream in = here.getResourceAsStream(name.replace('.', '/') + ".class")) {
					byte[] code = in.readAllBytes();
					// defineClass runs no static initialiser yet; the copy is initialised when
					// field.get first reads one of its statics below.
					return defineClass(name, code, 0, code.length);
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		}.loadClass(MKNotificationHelper.class.getName());
		// Only non-final fields are copied; final ones keep their values.
		for (Field field : fresh.getDeclaredFields())
			if (!Modifier.isFinal(field.getModifiers())) {
				field.setAccessible(true);
				// The copy's initial value is written into the class the app actually uses,
				// matched by field name.
				ReflectionHelpers.setStaticField(MKNotificationHelper.class, field.getName(), field.get(null));
			}
	}

	static void waitForRegistration(String token, String app, String status) throws InterruptedException {
		// Waits until the server holds exactly this app and status for the token; waitFor comes
		// from AboutActivityTest.
		Registration want = new Registration(app, status);
		waitFor(() -> want.equals(StandInServers.registrations().get(token)));
	}

	@Test
	public void newTokenIsSentAndReSentAtEachStart() throws Exception {
		// On a new install the token can come before the app's first screen: notifications start enabled.
		Robolectric.setupService(MKNotificationHelper.class).onNewToken("token-0");
		// Before any MainActivity has started, the app value sent is "0"; after one has started,
		// it is "1".
		waitForRegistration("token-0", "0", "1");

		Robolectric.setupActivity(MainActivity.class);
		Robolectric.setupService(MKNotificationHelper.class).onNewToken("token-1");
		waitForRegistration("token-1", "1", "1");
		// The new token is also kept for getPushToken.
		assertEquals("token-1", MKNotificationHelper.getPushToken());

		reset(); // a restart: the stored token stays
		// Starting the main screen again re-sends the stored token with no onNewToken call.
		Robolectric.setupActivity(MainActivity.class);
		waitForRegistration("token-1", "1", "1");
	}

	@Test
	public void settingsSendsStatusChanges() throws Exception {
		// Puts a token straight into the preference the helper reads, as if it had been saved on
		// an earlier run.
		RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
				.edit().putString(MKNotificationHelper.PROPERTY_REG_ID, "token-2").commit();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		waitForRegistration("token-2", "1", "1");
		// The server now holds the token under another app: only a status change (UPDATE=1) keeps it.
		new LoadFromNet("https://push.example/notifications/Android.aspx?APP=9&TOKEN=token-2&STATUS=1").loadData();
		main.findViewById(R.id.settingsButton).performClick();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.noNotificationsButton).performClick();
		// Turning notifications off sends status 0 and leaves the token under app 9.
		waitForRegistration("token-2", "9", "0");
		settings.findViewById(R.id.yesNotificationsButton).performClick();
		waitForRegistration("token-2", "9", "1");
	}
}
