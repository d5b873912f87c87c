/*
 * Tests the check-in screen through its real views and database under Robolectric. The first test
 * runs one check-in and check-out across a reopened screen, then taps a visit to open
 * CheckInNoteActivity and sees its note come back on resume. The second shows that a long press
 * deletes only on Ok. Rows are built by calling the list adapter's getView directly, so they can
 * be read without layout. Each test starts in English with the app's settings file at hand, for
 * reading or planting the kept check-in time.
 */
package com.jalvador.bodymasters;

import static com.jalvador.bodymasters.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Check in, check out, the visits listed newest first, their notes, and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest {

	SharedPreferences prefs;

	@Before
	public void english() {
		MainActivity.LANGUAGE = 1;
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.jalvador.bodymasters.SETTINGS", Context.MODE_PRIVATE);
	}

	/**
	 * Reads the text of one TextView in a row by id.
	 */
	static String cell(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static View row(CheckInActivity a, int position) {
		ListView list = (ListView) a.findViewById(R.id.checkinlistview);
		// A null convertView makes the adapter build a fresh row, so the values read reflect the
		// list as it is now.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void checksInAndOutAndKeepsTheNote() {
		CheckInActivity screen = Robolectric.setupActivity(CheckInActivity.class);
		assertEquals("Date: In: Out: Duration: Back", text(screen, R.id.checkindate) + " " + text(screen, R.id.checkinin) + " "
				+ text(screen, R.id.checkinout) + " " + text(screen, R.id.checkinduration) + " " + text(screen, R.id.checkinbackButton));
		assertEquals("Check In", text(screen, R.id.checkinnowButton));
		screen.findViewById(R.id.checkinnowButton).performClick();
		// The first press stores the current time in settings; a non-zero value is how
		// CheckInActivity knows a visit is open.
		long kept = prefs.getLong(CheckInActivity.CHECKIN_TIME, 0);
		assertTrue(kept > 0);
		assertEquals("Check Out", text(screen, R.id.checkinnowButton));
		assertEquals("You have checked in: " + CheckInActivity.format("yyyy MMM dd HH:mm", kept), text(screen, R.id.checkininfo));

		// Reopened, the screen still knows the visit; made to have begun 65 minutes ago.
		ActivityController<CheckInActivity> controller = Robolectric.buildActivity(CheckInActivity.class).setup();
		screen = controller.get();
		assertEquals("Check Out", text(screen, R.id.checkinnowButton));
		// The kept time is moved back 65 minutes before checking out, so the duration is known: 65
		// / 60 is 1 hour and 65 % 60 is 5 minutes, shown as 1:05. before and after bracket the
		// press, because the out time is read from the clock inside it.
		long before = System.currentTimeMillis(), in = before - 65 * 60000;
		prefs.edit().putLong(CheckInActivity.CHECKIN_TIME, in).commit();
		screen.findViewById(R.id.checkinnowButton).performClick();
		long after = System.currentTimeMillis();
		assertEquals("Check In", text(screen, R.id.checkinnowButton));
		assertEquals("", text(screen, R.id.checkininfo));
		assertEquals(0, prefs.getLong(CheckInActivity.CHECKIN_TIME, 0));
		ListView list = (ListView) screen.findViewById(R.id.checkinlistview);
		assertEquals(1, list.getAdapter().getCount());
		View row = row(screen, 0);
		assertEquals(CheckInActivity.format("yyyy MMM dd", in), cell(row, R.id.rowcheckindate));
		assertEquals(CheckInActivity.format("HH:mm", in), cell(row, R.id.rowcheckinin));
		String out = cell(row, R.id.rowcheckinout);
		// The minute may roll over during the press, so the out time may match either bracketing
		// time.
		assertTrue(out, out.equals(CheckInActivity.format("HH:mm", before)) || out.equals(CheckInActivity.format("HH:mm", after)));
		assertEquals("1:05", cell(row, R.id.rowcheckinduration));
		// A new visit has an empty note, so the icon is hidden with INVISIBLE.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.rowcheckinnoteicon).getVisibility());

		// Tap: the note screen gets the visit; its saved note is listed on return.
		list.performItemClick(row, 0, 0);
		// getNextStartedActivity removes the intent from the shadow's queue, so it is read once
		// and kept.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(CheckInNoteActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1:05", intent.getStringExtra("CHECKIN_ELAPSED"));
		assertEquals(out, intent.getStringExtra("CHECKIN_OUT"));
		CheckInNoteActivity note = Robolectric.buildActivity(CheckInNoteActivity.class, intent).setup().get();
		assertEquals(CheckInActivity.format("HH:mm", in), text(note, R.id.checkinnoteininfo));
		((TextView) note.findViewById(R.id.postnoteedit)).setText("leg day");
		note.findViewById(R.id.checkinnotesaveButton).performClick();
		// Pausing and resuming the first controller runs onResume, which reloads the list from the
		// database with the saved note.
		controller.pause().resume();
		assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.rowcheckinnoteicon).getVisibility());
		list.performItemClick(row(screen, 0), 0, 0);
		assertEquals("leg day", shadowOf(screen).getNextStartedActivity().getStringExtra("CHECKIN_NOTE"));
	}

	@Test
	public void longPressDeletesOnlyOnOk() {
		MySQLiteHelper db = new MySQLiteHelper(RuntimeEnvironment.getApplication());
		// Two visits are stored before the screen opens; the one added second is expected at row
		// 0, in the newest-first order the list shows.
		db.addCheckIn(new CheckInfo(0, "2026 Dec 16", "08:00", "09:00", "1:00"));
		db.addCheckIn(new CheckInfo(0, "2026 Dec 17", "18:00", "18:30", "0:30"));
		CheckInActivity screen = Robolectric.setupActivity(CheckInActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.checkinlistview);
		assertEquals("2026 Dec 17", cell(row(screen, 0), R.id.rowcheckindate));

		// The listener is called directly, with the first row and position 0, instead of
		// simulating a touch.
		list.getOnItemLongClickListener().onItemLongClick(list, row(screen, 0), 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete selected entry?", shadowOf(dialog).getMessage().toString());
		assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Cancel has no listener, so the dialog only closes; idling the main looper runs the
		// click's posted work before the count is checked.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, db.getAllChecks().size());

		// CheckInActivity builds its dialog once in onCreate and shows that same instance on every
		// long press, so the dialog read earlier is reused here.
		list.getOnItemLongClickListener().onItemLongClick(list, row(screen, 0), 0, 0);
		assertEquals("Ok", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Ok deletes the visit picked by this second long press and reloads the list, leaving only
		// the earlier visit in both the database and the adapter.
		assertEquals(1, db.getAllChecks().size());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("2026 Dec 16", cell(row(screen, 0), R.id.rowcheckindate));
	}
}
