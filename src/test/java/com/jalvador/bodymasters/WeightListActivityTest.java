/*
 * Drives the weight list with Robolectric. It seeds two weights through the SQLite helper and
 * opens the list from the chart screen's button. It then taps a row into the note screen, saves a
 * note, and long-presses a row to cancel and then confirm a delete. The activities and the test
 * share state only through the database, which the test reads back after each step. The helpers
 * rows and longPress settle the main looper first, so list rows and dialogs exist before they are
 * inspected.
 */
package com.jalvador.bodymasters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

/** Weight list and weight note: tap opens the note, a saved note shows its icon, long press deletes or keeps. */
@RunWith(RobolectricTestRunner.class)
public class WeightListActivityTest {

	/**
	 * Runs before each test.
	 */
	@Before
	public void reset() {
		// The language setting is static, so without this reset it would carry over from any test
		// that changed it.
		MainActivity.LANGUAGE = 1;
	}

	/**
	 * Idles the main looper so queued adapter work runs. It then measures and lays out the
	 * ListView at 480x800, because an unlaid-out ListView has no child rows and getChildAt would
	 * return null.
	 */
	static ListView rows(WeightListActivity list) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView view = (ListView) list.findViewById(R.id.weightlistview);
		view.measure(0, 0);
		view.layout(0, 0, 480, 800);
		return view;
	}

	/**
	 * Calls the long-click listener directly, passing the row index as both position and id. It
	 * checks the confirmation text, clicks the given button, and idles so the click's effects land
	 * before asserting that the dialog has closed.
	 */
	static void longPress(ListView view, int position, int button) {
		view.getOnItemLongClickListener().onItemLongClick(view, view.getChildAt(position), position, position);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete selected entry?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void tapOpensNoteSavedNoteShowsAndLongPressDeletes() {
		// Uses the application context, so the activities read the same database.
		MySQLiteHelper db = new MySQLiteHelper(RuntimeEnvironment.getApplication());
		db.addWeight(new WeightInfo(80.5, "", 2024, 3, 1));
		db.addWeight(new WeightInfo(79.0, "", 2024, 3, 8));
		WeightChartActivity chart = Robolectric.setupActivity(WeightChartActivity.class);
		chart.findViewById(R.id.weightchartlistButton).performClick();
		// Builds the list from the exact intent the chart started, so any extras the chart adds
		// reach the list.
		ActivityController<WeightListActivity> controller = Robolectric.buildActivity(WeightListActivity.class, shadowOf(chart).getNextStartedActivity()).setup();
		WeightListActivity list = controller.get();
		ListView view = rows(list);
		// Row 0 shows 79.0, the later of the two entries, so the list puts the newest first; its
		// empty note leaves the note icon invisible.
		assertEquals(2, view.getCount());
		assertEquals("79.0", ((TextView) view.getChildAt(0).findViewById(R.id.rowweightvalue)).getText().toString());
		assertEquals(View.INVISIBLE, view.getChildAt(0).findViewById(R.id.rowweightnoteicon).getVisibility());

		// Tapping the 79.0 row must start the note screen; its value appears with a KG suffix and
		// the intent's WEIGHT_DATE appears unchanged.
		shadowOf(view).performItemClick(0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		WeightNoteActivity note = Robolectric.buildActivity(WeightNoteActivity.class, intent).setup().get();
		assertEquals("79.0 KG", MainActivityTest.text(note, R.id.weightnotevalueinfo));
		assertEquals(intent.getStringExtra("WEIGHT_DATE"), MainActivityTest.text(note, R.id.weightnotedateinfo));
		((TextView) note.findViewById(R.id.weightpostnoteedit)).setText("after run");
		note.findViewById(R.id.weightnotesaveButton).performClick();
		assertTrue(note.isFinishing());

		// Pauses and resumes the list before re-reading rows; only after that does the saved
		// note's icon appear as visible.
		controller.pause().resume();
		view = rows(list);
		assertEquals(View.VISIBLE, view.getChildAt(0).findViewById(R.id.rowweightnoteicon).getVisibility());
		// Entry 0 from getAllWeights is the 79.0 entry, so the database also returns weights
		// newest first.
		assertEquals("after run", db.getAllWeights().get(0).note);

		// Row 1 is the 80.5 entry; the negative button keeps both rows, and the positive button
		// then deletes it, leaving only 79.0 in the database and one row in the list.
		longPress(view, 1, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, db.getAllWeights().size());
		longPress(view, 1, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, db.getAllWeights().size());
		assertEquals(79.0, db.getAllWeights().get(0).weight, 0);
		assertEquals(1, rows(list).getCount());
	}
}
