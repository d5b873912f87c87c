/*
 * Checks the home screen in three cases. With nothing saved, it starts in English with LANGUAGE 1,
 * and each of the six menu buttons carries its caption and starts its own activity. With language
 * 2 saved in the settings preferences, it starts in Arabic. The info screen shows its title,
 * version and back caption. text is the shared helper other test classes use to read a TextView's
 * string.
 */
package com.jalvador.bodymasters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the home menu in the saved language, each button opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void startsInEnglishAndOpensEveryScreen() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(1, MainActivity.LANGUAGE);
		assertEquals("Iron Peak", text(main, R.id.maintitle));
		// The three arrays are parallel: index i pairs a button, its English caption and the
		// activity it must start.
		int[] buttons = {R.id.checkinButton, R.id.weighttrackerButton, R.id.galleryButton, R.id.locationsButton, R.id.aboutButton, R.id.settingsButton};
		String[] captions = {"Check In", "Weight Tracker", "Gallery", "Locations", "About Us", "Settings"};
		Class<?>[] screens = {CheckInActivity.class, WeightChartActivity.class, GalleryActivity.class, LocationsActivity.class, AboutActivity.class, SettingsActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			Button button = (Button) main.findViewById(buttons[i]);
			assertEquals(captions[i], button.getText().toString());
			button.performClick();
			// Each click queues one started intent; reading it at once keeps it paired with button
			// i.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void startsInTheSavedArabic() {
		// Saved under the same preferences file and key the app reads at start.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.jalvador.bodymasters.SETTINGS", Context.MODE_PRIVATE)
				.edit().putInt("language", 2).commit();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(2, MainActivity.LANGUAGE);
		assertEquals("آيرون بيك", text(main, R.id.maintitle));
		assertEquals("إعدادات", text(main, R.id.settingsButton));
		// Set back because LANGUAGE is static and would otherwise carry Arabic into later tests.
		MainActivity.LANGUAGE = 1;
	}

	@Test
	public void infoShowsNameAndVersion() {
		// Forced to English so the info labels are compared with English strings whatever an
		// earlier test left in the static.
		MainActivity.LANGUAGE = 1;
		InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
		assertEquals("Iron Peak", text(info, R.id.infotitle));
		assertEquals("1.0", text(info, R.id.infoversion));
		assertEquals("Back", text(info, R.id.infobackButton));
	}
}
