/*
 * Checks the weight tracker. Entering a weight through the add dialog updates the latest weight,
 * the chart and the list screen, while an empty entry adds nothing. When only last year has an
 * entry, the back arrow moves the chart to that year. enter drives the dialog as a user would and
 * idles the main looper so the result is applied. The static LANGUAGE and weightlisttype are reset
 * before each test because the screen reads them.
 */
package com.jalvador.bodymasters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Weight Tracker: entering a weight, and browsing to a period other than today's. */
@RunWith(RobolectricTestRunner.class)
public class WeightChartActivityTest {

	@Before
	public void reset() {
		MainActivity.LANGUAGE = 1;
		WeightChartActivity.weightlisttype = 1;
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean chartDrawn(WeightChartActivity chart) {
		return ((FrameLayout) chart.findViewById(R.id.weightchartframelayout2)).getChildAt(0) instanceof ImageView;
	}

	static void enter(WeightChartActivity chart, String value) {
		chart.findViewById(R.id.weightchartaddButton).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Weight:", shadowOf(dialog).getTitle().toString());
		// The dialog's custom view is a row with an EditText at index 0 and a unit label at index
		// 1.
		ViewGroup row = (ViewGroup) shadowOf(dialog).getView();
		assertEquals("KG", ((TextView) row.getChildAt(1)).getText().toString());
		((EditText) row.getChildAt(0)).setText(value);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs posted work so the saved weight reaches the screen before the caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void entersAWeightShownInChartAndList() {
		WeightChartActivity chart = Robolectric.setupActivity(WeightChartActivity.class);
		assertEquals("Weight:", text(chart, R.id.weightchartaddButton));
		// No entries yet, so the latest weight shows 0.00.
		assertEquals("0.00", text(chart, R.id.latestweight));
		enter(chart, "72.5");
		// An empty entry is submitted too; the single list entry below shows it added nothing.
		enter(chart, "");
		// Shown as typed, 72.5, not with the two decimals of the empty state.
		assertEquals("72.5", text(chart, R.id.latestweight));
		assertEquals(1, WeightChartActivity.weightList.size());
		assertTrue(chartDrawn(chart));

		chart.findViewById(R.id.weightchartlistButton).performClick();
		WeightListActivity list = Robolectric.buildActivity(WeightListActivity.class,
				shadowOf(chart).getNextStartedActivity()).setup().get();
		ListView view = (ListView) list.findViewById(R.id.weightlistview);
		assertEquals(1, view.getAdapter().getCount());
		View row = view.getAdapter().getView(0, null, view);
		assertEquals("72.5", ((TextView) row.findViewById(R.id.rowweightvalue)).getText().toString());
		// The entry is dated today, formatted with the US locale so month and day names are
		// English.
		assertEquals(new SimpleDateFormat("yyyy MMM dd, EE", Locale.US).format(new Date()),
				((TextView) row.findViewById(R.id.rowweightdate)).getText().toString());
	}

	@Test
	public void browsesToLastYearWhenThisYearHasNone() {
		// Only last year has a weight, so the default period, the current year for list type 1, is
		// empty.
		int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
		// Month 6 is stored as given; the label check below uses GregorianCalendar month 5, which
		// counts from 0, for the same day.
		new MySQLiteHelper(RuntimeEnvironment.getApplication()).addWeight(new WeightInfo(80, "", lastYear, 6, 1));
		WeightChartActivity chart = Robolectric.setupActivity(WeightChartActivity.class);
		assertEquals(0, WeightChartActivity.weightList.size());
		View popup = chart.findViewById(R.id.weightchartpopupButton);
		((ViewGroup) popup.getParent()).getChildAt(0).performClick(); // "<", chartdown
		// The popup button's caption becomes the year now shown.
		assertEquals("" + lastYear, ((TextView) popup).getText().toString());
		// The chart list now holds the one entry from last year.
		assertEquals(1, WeightChartActivity.weightList.size());
		assertTrue(chartDrawn(chart));
		// the chart's label under the entry
		assertEquals(new SimpleDateFormat("MMM-EE", Locale.US).format(new GregorianCalendar(lastYear, 5, 1).getTime()),
				Drawing.getDate(WeightChartActivity.weightList.get(0)));
	}
}
