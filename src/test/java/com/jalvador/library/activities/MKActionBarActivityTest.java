/*
 * Exercises the library's action-bar activity bases through small subclasses that borrow framework
 * and appcompat layouts. BackScreen covers the toolbar title, the up arrow, the menu and finishing
 * on home. Screen covers both prompt modes: a platform AlertDialog when getPromptDialogConfig
 * returns null, and a dialog built from an MKDialogConfig otherwise. Form covers the form base's
 * title, hiding the keyboard on touch, and prompt titles. Clicks go through Robolectric shadows,
 * and the main looper is idled where a click's dismissal or finish has to take effect before the
 * asserts.
 */
package com.jalvador.library.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.jalvador.library.utils.MKDialogConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** Action bar screens and a form built by a caller's subclass from framework and appcompat resources. */
@RunWith(RobolectricTestRunner.class)
public class MKActionBarActivityTest {

	/** A back screen around appcompat's toolbar layout, with a framework menu. */
	public static class BackScreen extends MKABBackActivity {
		/**
		 * Passes the layout to build from and the title resource that the toolbar later shows.
		 */
		public BackScreen() { super(androidx.appcompat.R.layout.abc_screen_toolbar, android.R.string.dialog_alert_title); }
		@Override public void onCreate(Bundle b) {
			// The theme and menu id are set before super.onCreate so they are in place when the
			// base builds the screen; the menu is looked up by name in the framework package.
			setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
			SetMenuId(getResources().getIdentifier("webview_find", "menu", "android"));
			super.onCreate(b);
		}
		/**
		 * The toolbar's id inside appcompat's screen layout, which the base uses to find mToolbar.
		 */
		@Override public int getToolbarId() { return androidx.appcompat.R.id.action_bar; }
	}

	/** A plain screen without a toolbar; its prompts use the config when one is set. */
	public static class Screen extends MKABActivity {
		/**
		 * Null by default, which sends prompts down the AlertDialog path; tests assign CONFIG to
		 * switch paths.
		 */
		MKDialogConfig config;
		public Screen() { super(android.R.layout.simple_list_item_1, android.R.string.search_go); }
		@Override public void onCreate(Bundle b) {
			setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
			super.onCreate(b);
		}
		@Override public MKDialogConfig getPromptDialogConfig() { return config; }
	}

	/**
	 * In this config, button1 acts as OK, button2 as cancel, and android.R.id.message receives the
	 * prompt text, as the config tests below show.
	 */
	static final MKDialogConfig CONFIG = new MKDialogConfig(android.R.string.dialog_alert_title,
			androidx.appcompat.R.layout.abc_alert_dialog_material, android.R.id.button1, android.R.id.button2, 0, android.R.id.message);

	/**
	 * Idles after the click so that a dismissal or finish triggered by the button has taken
	 * effect.
	 */
	static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backScreenHasToolbarTitleMenuAndUpFinishes() {
		BackScreen screen = Robolectric.setupActivity(BackScreen.class);
		shadowOf(Looper.getMainLooper()).idle();
		// The title comes from the string passed to the constructor, the up flag is on, and the
		// framework menu's find_next item is present.
		assertEquals(screen.getString(android.R.string.dialog_alert_title), screen.mToolbar.getTitle().toString());
		assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertNotNull(screen.mToolbar.getMenu().findItem(screen.getResources().getIdentifier("find_next", "id", "android")));
		assertFalse(screen.isFinishing());
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void alertPromptsCallBackAndFinish() {
		Screen screen = Robolectric.setupActivity(Screen.class);
		assertEquals(screen.getString(android.R.string.search_go), screen.getTitle().toString());
		// Starts non-null, so the null at the later check proves the OK callback ran and received
		// a null view on the alert path.
		final View[] got = {screen.getWindow().getDecorView()};
		screen.displayPrompt("Sure?", v -> got[0] = v);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getTitle(), shadowOf(alert).getTitle());
		assertEquals("Sure?", shadowOf(alert).getMessage());
		// A prompt with a callback shows a negative button; the plain prompt below hides it as
		// GONE.
		assertEquals(View.VISIBLE, alert.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		click(alert.getButton(AlertDialog.BUTTON_POSITIVE));
		assertFalse(alert.isShowing());
		assertNull(got[0]);
		screen.displayPrompt("Note");
		assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		screen.displayPromptAndFinish("Done");
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		click(done.getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(screen.isFinishing());
		// Once the screen is finishing, a new prompt opens no dialog, so the latest dialog is
		// still the finish prompt.
		screen.displayPrompt("Too late");
		assertSame(done, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void configPromptsWireOkCancelAndFinish() {
		Screen screen = Robolectric.setupActivity(Screen.class);
		screen.config = CONFIG;
		final View[] got = {null};
		// On the config path the OK listener gets a view whose tag is the dialog. The dialog stays
		// open after OK, so closing it is left to the listeners; here the cancel listener
		// dismisses it through that tag.
		screen.displayPrompt("Sure?", v -> got[0] = v, v -> ((Dialog) v.getTag()).dismiss(), true);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Sure?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.findViewById(android.R.id.button1).performClick();
		assertSame(dialog, got[0].getTag());
		assertTrue(dialog.isShowing());
		dialog.findViewById(android.R.id.button2).performClick();
		assertFalse(dialog.isShowing());
		// With only an OK callback given, button2 still closes the dialog.
		screen.displayPrompt("Cancel closes", v -> {});
		Dialog two = ShadowDialog.getLatestDialog();
		two.findViewById(android.R.id.button2).performClick();
		assertFalse(two.isShowing());
		screen.displayPromptAndFinish("Done");
		Dialog last = ShadowDialog.getLatestDialog();
		// The finish prompt hides cancel as INVISIBLE, unlike the alert path, which uses GONE.
		assertEquals(View.INVISIBLE, last.findViewById(android.R.id.button2).getVisibility());
		last.findViewById(android.R.id.button1).performClick();
		assertFalse(last.isShowing());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void forcesDirectionLocaleAndTint() {
		Screen screen = Robolectric.setupActivity(Screen.class);
		screen.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL; // as a caller's manifest declares
		screen.forceRTLIfSupported();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.LAYOUT_DIRECTION_RTL, screen.getWindow().getDecorView().getLayoutDirection());
		screen.forceLocale(new Locale("ar"));
		assertEquals("ar", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
		// Even after the translucent call, the tint leaves the translucent-status flag clear and
		// the status bar set to the given colour.
		screen.setStatusBarTransluscent();
		screen.setStatusBarTint(android.R.color.holo_red_dark);
		assertEquals(screen.getResources().getColor(android.R.color.holo_red_dark), screen.getWindow().getStatusBarColor());
		assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	/** A form without an action bar, built from a framework layout. */
	public static class Form extends MKBasicBackActivity {
		/**
		 * Null keeps prompts on the AlertDialog path until a test assigns CONFIG.
		 */
		MKDialogConfig config;
		@Override public void onCreate(Bundle b) {
			setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar); // for the config's appcompat layout
			super.onCreate(b);
		}
		@Override public int getFormLayoutResourceId() { return android.R.layout.simple_list_item_1; }
		/**
		 * The form title is written into text1, the only text view in simple_list_item_1.
		 */
		@Override public int getTitleResourceId() { return android.R.id.text1; }
		@Override public String getFormTitle() { return "Profile"; }
		/**
		 * Defaults to the same view as the title; the keyboard test switches it to -1.
		 */
		int main = android.R.id.text1;
		@Override public int getMainLayoutId() { return main; }
		@Override public MKDialogConfig getPromptDialogConfig() { return config; }
	}

	@Test
	public void formShowsTitleAndTouchHidesKeyboard() {
		Form form = Robolectric.setupActivity(Form.class);
		TextView title = (TextView) form.findViewById(android.R.id.text1);
		assertEquals("Profile", title.getText().toString());
		InputMethodManager imm = (InputMethodManager) form.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Shows the keyboard on the title, then sends an ACTION_DOWN touch to it; the base must
		// hide the keyboard in response.
		form.showKeyboard(title);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		long now = SystemClock.uptimeMillis();
		title.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(shadowOf(imm).isSoftInputVisible());
		// A form that keeps the default main layout (-1) hides it from its whole window.
		form.main = -1;
		form.showKeyboard(title);
		form.hideKeyboard();
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void promptsAreTitledByTheFormHandTheDialogToCancelAndFinish() {
		Form form = Robolectric.setupActivity(Form.class);
		// The alert takes its title from getFormTitle, so it reads Profile.
		form.displayPrompt("Saved");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Profile", shadowOf(alert).getTitle().toString());
		assertEquals("Saved", shadowOf(alert).getMessage().toString());
		form.config = CONFIG;
		// Takes the message as a string resource id, with OK and cancel callbacks; cancel
		// dismisses the dialog found in the view's tag.
		form.displayPrompt(android.R.string.ok, v -> {}, v -> ((Dialog) v.getTag()).dismiss());
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(android.R.id.button2).performClick();
		assertFalse(dialog.isShowing());
		// Clearing the config sends the finish prompt back through the AlertDialog path.
		form.config = null;
		form.displayPromptAndFinish("Gone");
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(form.isFinishing());
	}
}
