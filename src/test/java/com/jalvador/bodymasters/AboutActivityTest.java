/*
 * Drives the About screen end to end under Robolectric. It starts local servers once for the
 * class, opens About through the home menu's button, and waits on real background threads by
 * idling the main looper. The server's about file is remembered in setup and restored before each
 * test and after the class, because one test points the server at a missing file. It checks that
 * the shown text matches the file's en or ar entry for the saved language. It also checks that an
 * error answer raises a dialog, while an empty answer leaves the text as it was.
 */
package com.jalvador.bodymasters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import servers.StandInServers;

/** About, opened from the home menu, fetching its text from the app's server (stand-in, stubs/servers). */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	static Path aboutFile;

	@BeforeClass
	public static void startServers() throws Exception {
		StandInServers.start();
		aboutFile = StandInServers.getAboutFile();
	}

	@AfterClass
	public static void stopServers() {
		StandInServers.setAboutFile(aboutFile);
		StandInServers.stop();
	}

	@Before
	public void reset() {
		// LANGUAGE is static and would carry over between tests, so it is forced back to English;
		// MainActivity.onCreate then sets it again from saved settings.
		MainActivity.LANGUAGE = 1;
		StandInServers.setAboutFile(aboutFile);
	}

	/** Idles the main looper until the condition holds (background work runs on real threads). */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 25 ms, about five seconds; each round sleeps, then runs whatever
		// the background threads posted to the main looper, and the final assert fails with "timed
		// out" if the condition never held.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	static AboutActivity openAbout() throws InterruptedException {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.aboutButton).performClick();
		// The intent that MainActivity's button started is taken from its shadow and used to build
		// About, so About gets exactly what the home menu sent.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Loading ends either in success, when mIsLoading turns false, or in an error dialog, so
		// either one stops the wait.
		waitFor(() -> !about.mIsLoading || ShadowAlertDialog.getLatestAlertDialog() != null);
		return about;
	}

	@Test
	public void showsTheServersTextInTheSavedLanguage() throws Exception {
		Properties kept = new Properties();
		try (Reader r = Files.newBufferedReader(aboutFile, StandardCharsets.UTF_8)) {
			kept.load(r);
		}
		AboutActivity about = openAbout();
		TextView description = (TextView) about.findViewById(R.id.aboutdescription);
		assertEquals(View.VISIBLE, description.getVisibility());
		assertEquals(kept.getProperty("en"), description.getText().toString());

		// Saving 2 and reopening through MainActivity makes its onCreate switch LANGUAGE to
		// Arabic; the static is set back to English afterwards.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.jalvador.bodymasters.SETTINGS", Context.MODE_PRIVATE)
				.edit().putInt("language", 2).commit();
		about = openAbout();
		assertEquals(kept.getProperty("ar"), ((TextView) about.findViewById(R.id.aboutdescription)).getText().toString());
		MainActivity.LANGUAGE = 1;
	}

	@Test
	public void anErrorAnswerShowsItsMessageAndAnEmptyOneKeepsTheText() throws Exception {
		// Pointing the server at a sibling file that does not exist makes it answer with an error.
		StandInServers.setAboutFile(aboutFile.resolveSibling("missing.properties"));
		AboutActivity about = openAbout();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("No about info available", dialog.getMessage().toString());

		TextView description = (TextView) about.findViewById(R.id.aboutdescription);
		String shown = description.getText().toString();
		// An empty bm_response fed straight into Success must neither blank the description nor
		// hide it.
		about.Success(DataHandlerTest.parse("<bm_response></bm_response>"), 1);
		assertEquals(shown, description.getText().toString());
		assertEquals(View.VISIBLE, description.getVisibility());
	}
}
