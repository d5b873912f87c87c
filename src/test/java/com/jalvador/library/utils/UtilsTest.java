/*
 * Checks an MKAppSettings subclass before and after Initialize binds it to a context, then
 * UIUtils' message box and confirmation prompt on a Robolectric activity. Settings are kept in the
 * preference file named by getAppSettingsName, so values written through them can be read back
 * with plain SharedPreferences.
 */
package com.jalvador.library.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings kept in their preference file with defaults; the message box and the prompt. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	/**
	 * The subclass supplies only the name of the preference file.
	 */
	static class Settings extends MKAppSettings {
		public String getAppSettingsName() { return "lib.settings"; }
	}

	static String values(Settings s) {
		// Built-in defaults show here: notif_sound reads true, sound false and name null, while
		// steps uses the caller's 5.
		return s.getBoolean("notif_sound") + " " + s.getBoolean("sound") + " " + s.getLong("steps", 5) + " " + s.getString("name");
	}

	@Test
	public void storesSettingsWithDefaults() {
		Settings settings = new Settings();
		settings.setString("name", "Ann");
		// Before Initialize, the write of name is not kept and every read gives its default.
		assertEquals("true false 5 null", values(settings));
		Context app = RuntimeEnvironment.getApplication();
		settings.Initialize(app);
		// Initialize stores nothing by itself, so the defaults still hold.
		assertEquals("true false 5 null", values(settings));
		settings.setBoolean("notif_sound", false);
		settings.setBoolean("sound", true);
		settings.setLong("steps", 12L);
		settings.setString("name", "Ann");
		assertEquals("false true 12 Ann", values(settings));
		// The value sits in the SharedPreferences file named lib.settings, opened with mode 0
		// (private).
		assertEquals("Ann", app.getSharedPreferences("lib.settings", 0).getString("name", null));
		settings.setString("name", null);
		// After writing null, the read gives null again.
		assertNull(settings.getString("name"));
	}

	@Test
	public void showsMessageAndPrompt() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		UIUtils.MessageBox(activity, "Title", "No data.");
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(box.isShowing());
		assertEquals("No data.", shadowOf(box).getMessage().toString());
		assertEquals(MKLangs.OK, box.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// MessagePrompt returns true as soon as the dialog shows, before any button is pressed;
		// Delete becomes the title and Sure? the message.
		assertTrue(UIUtils.MessagePrompt(activity, "Sure?", "Delete"));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete Sure?", shadowOf(prompt).getTitle() + " " + shadowOf(prompt).getMessage());
		// Button labels come from the MKLangs constants.
		assertEquals(MKLangs.Cancel, prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}
}
