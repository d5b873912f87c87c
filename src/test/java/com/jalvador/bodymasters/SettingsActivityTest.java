/*
 * Checks the settings screen opened from the home menu. Every option button shows the selected or
 * unselected check drawable, taps save the choice, and a reopened screen shows the saved state.
 * One MainActivity controller is built per test, so every reopening goes through the same main
 * screen. shows compares the resource each button's background was created from. Choosing Arabic
 * switches the static LANGUAGE and the visible texts at once.
 */
package com.jalvador.bodymasters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Settings as the home menu opens it: each choice saved and shown again on reopening. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * The two background drawables a choice button can show.
	 */
	static final int YES = R.drawable.i_check_yes, NOT = R.drawable.i_check_not;
	ActivityController<MainActivity> main;

	@Before
	public void reset() {
		MainActivity.LANGUAGE = 1;
		MainActivity.locationProvider = null;
		// Kept as a controller so the test can pause and resume the main screen after leaving
		// settings.
		main = Robolectric.buildActivity(MainActivity.class).setup();
	}

	SettingsActivity open() {
		main.get().findViewById(R.id.settingsButton).performClick();
		return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
	}

	static void tap(Activity screen, int... ids) {
		for (int id : ids)
			screen.findViewById(id).performClick();
	}

	/** Each of the buttons shows the given check drawable. */
	static void shows(Activity screen, int drawable, int... ids) {
		for (int id : ids)
			assertEquals(screen.getResources().getResourceEntryName(id), drawable,
					shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId());
	}

	@Test
	public void everyChoiceIsSavedAndShownOnReopen() {
		// Buttons selected when nothing has been saved.
		int[] defaults = {R.id.englishButton, R.id.checkinButton, R.id.checkoutButton, R.id.weightButton, R.id.neverFacebookButton,
				R.id.neverTwitterButton, R.id.noNotificationsButton, R.id.noAutomaticCheckInButton};
		// The opposite choices; checkinButton, checkoutButton and weightButton have no counterpart
		// here and are turned off by tapping them again.
		int[] others = {R.id.arabicButton, R.id.askFacebookButton, R.id.automaticTwitterButton, R.id.yesNotificationsButton,
				R.id.yesAutomaticCheckInButton};
		SettingsActivity settings = open();
		shows(settings, YES, defaults);
		shows(settings, NOT, others);
		tap(settings, others);
		// Tapping these three again turns them off, since the reopened screen must show NOT for
		// them.
		tap(settings, R.id.checkinButton, R.id.checkoutButton, R.id.weightButton);
		assertEquals(2, MainActivity.LANGUAGE);
		assertEquals("إعدادات", MainActivityTest.text(settings, R.id.settingstitle));
		tap(settings, R.id.settingsbackButton);
		// After pause and resume, the main screen's captions must be in the new language.
		main.pause().resume();
		// Compared with the app's own text table rather than a literal.
		assertEquals(Language.LanguageText(38), MainActivityTest.text(main.get(), R.id.settingsButton));

		settings = open();
		shows(settings, YES, others);
		shows(settings, NOT, defaults);
		assertEquals(Language.LanguageText(53), MainActivityTest.text(settings, R.id.nonotifications));
		// Tapping the defaults puts every option back, including the language, which returns to
		// English.
		tap(settings, defaults);
		assertEquals(1, MainActivity.LANGUAGE);
		assertEquals("Settings", MainActivityTest.text(settings, R.id.settingstitle));

		settings = open();
		shows(settings, YES, defaults);
		shows(settings, NOT, others);
	}
}
