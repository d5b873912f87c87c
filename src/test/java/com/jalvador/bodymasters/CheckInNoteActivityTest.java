/*
 * Tests the two note screens with a real database under Robolectric. CheckInNoteActivity is filled
 * from the same extras CheckInActivity sends, and saving writes the note only to the visit named
 * by CHECKIN_ID, leaving another visit untouched. A second test plants Arabic in both the saved
 * settings and MainActivity.LANGUAGE. It checks that both note screens swap to their Arabic labels
 * and right-aligned text. LANGUAGE is reset to English before and after each test because it is
 * static and would otherwise leak into other test classes.
 */
package com.jalvador.bodymasters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Check-in note: shows the visit it is given and saves its note to that visit; both note screens in Arabic. */
@RunWith(RobolectricTestRunner.class)
public class CheckInNoteActivityTest {

	@Before
	@After
	public void reset() {
		MainActivity.LANGUAGE = 1;
	}

	@Test
	public void showsVisitAndSavesItsNote() {
		MySQLiteHelper db = new MySQLiteHelper(RuntimeEnvironment.getApplication());
		// Two visits are stored, so the save can be shown to touch only the row whose id is
		// passed; addCheckIn returns each new id.
		long other = db.addCheckIn(new CheckInfo(0, "2024 Mar 01", "08:00", "09:00", "1:00"));
		long id = db.addCheckIn(new CheckInfo(0, "2024 Mar 02", "18:10", "19:40", "1:30"));
		// The id is sent as a String, the same way CheckInActivity sends it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInNoteActivity.class)
				.putExtra("CHECKIN_ID", "" + id).putExtra("CHECKIN_DATE", "2024 Mar 02")
				.putExtra("CHECKIN_IN", "18:10").putExtra("CHECKIN_OUT", "19:40")
				.putExtra("CHECKIN_ELAPSED", "1:30").putExtra("CHECKIN_NOTE", "legs");
		CheckInNoteActivity note = Robolectric.buildActivity(CheckInNoteActivity.class, intent).setup().get();
		assertEquals("Check In", MainActivityTest.text(note, R.id.checkinnotetitle));
		assertEquals("2024 Mar 02", MainActivityTest.text(note, R.id.checkinnotedateinfo));
		assertEquals("18:10", MainActivityTest.text(note, R.id.checkinnoteininfo));
		assertEquals("19:40", MainActivityTest.text(note, R.id.checkinnoteoutinfo));
		assertEquals("1:30", MainActivityTest.text(note, R.id.checkinnotedurationinfo));
		assertEquals("legs", MainActivityTest.text(note, R.id.postnoteedit));

		((TextView) note.findViewById(R.id.postnoteedit)).setText("legs and back");
		note.findViewById(R.id.checkinnotesaveButton).performClick();
		// Saving also finishes the screen, which returns to the list.
		assertTrue(note.isFinishing());
		// The edited visit comes first in getAllChecks and the other second; the other keeps its
		// empty note.
		CheckInfo saved = db.getAllChecks().get(0);
		assertEquals(id, saved.id);
		assertEquals("legs and back", saved.check_note);
		assertEquals(other, db.getAllChecks().get(1).id);
		assertEquals("", db.getAllChecks().get(1).check_note);
	}

	@Test
	public void savedArabicSwapsLabelsOnBothNoteScreens() {
		// Both the saved setting and the static are set, since these screens are opened directly
		// rather than through MainActivity, which would copy one into the other.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.jalvador.bodymasters.SETTINGS", Context.MODE_PRIVATE)
				.edit().putInt("language", 2).commit();
		MainActivity.LANGUAGE = 2;
		// Only the id is given; the other extras are absent, because this test checks labels and
		// layout only.
		Activity checkin = Robolectric.buildActivity(CheckInNoteActivity.class, new Intent().putExtra("CHECKIN_ID", "1")).setup().get();
		assertEquals("تسجيل الدخول", MainActivityTest.text(checkin, R.id.checkinnotetitle));
		// The English label is hidden with INVISIBLE and its Arabic twin shown in its place; the
		// gravity check masks out the vertical bits, so only the horizontal alignment is compared.
		assertEquals(View.INVISIBLE, checkin.findViewById(R.id.checkinnotein).getVisibility());
		assertEquals(View.VISIBLE, checkin.findViewById(R.id.checkinnoteinar).getVisibility());
		assertEquals(Gravity.RIGHT, ((TextView) checkin.findViewById(R.id.checkinnoteininfo)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		// The weight screen shows the WEIGHT_VALUE text with the Arabic unit placed before it.
		Activity weight = Robolectric.buildActivity(WeightNoteActivity.class, new Intent().putExtra("WEIGHT_ID", "1").putExtra("WEIGHT_VALUE", "79.0")).setup().get();
		assertEquals("كلغ 79.0", MainActivityTest.text(weight, R.id.weightnotevalueinfo));
		assertEquals(View.INVISIBLE, weight.findViewById(R.id.weightnotevalue).getVisibility());
		assertEquals(View.VISIBLE, weight.findViewById(R.id.weightnotevaluear).getVisibility());
		assertEquals("حفظ", MainActivityTest.text(weight, R.id.weightnotesaveButton));
	}
}
