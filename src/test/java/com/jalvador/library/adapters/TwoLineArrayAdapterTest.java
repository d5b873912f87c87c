/*
 * Checks TwoLineArrayAdapter rows against a context whose resources and layout inflater are
 * replaced. Array id 1 and every other array id return fixed lists, and layout 7 becomes a
 * hand-built row. The row helper reduces a row to one string of texts and flags, so each case is a
 * single comparison. The test sets icons, a separator, bold and disabled rows, then reads the
 * closed view and the dropdown rows.
 */
package com.jalvador.library.adapters;

import static android.R.id.empty;
import static android.R.id.icon;
import static android.R.id.text1;
import static android.R.id.text2;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rows from two arrays with icons, greyed disabled items, bold rows and the description placeholder. */
@RunWith(RobolectricTestRunner.class)
public class TwoLineArrayAdapterTest {

	/** Array 1 (then 2) starts with an empty entry; layout 7 is a row of icon, checked text1 and text2, and separator. */
	static Context context() {
		// Array id 1 returns the first list and any other id the second; both start with the empty
		// entry at position 0.
		Context app = RuntimeEnvironment.getApplication();
		Resources real = app.getResources();
		Resources res = new Resources(app.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
			public String[] getStringArray(int id) {
				return id == 1 ? new String[] {"", "Home", "Work"} : new String[] {"", "At home", "At work"};
			}
		};
		// cloneInContext returns this inflater, so lookups that clone it still build layout 7 by
		// hand; every other layout goes to the real inflater.
		LayoutInflater rows = new LayoutInflater(app) {
			public LayoutInflater cloneInContext(Context c) { return this; }
			public View inflate(int layout, ViewGroup root, boolean attach) {
				if (layout != 7) return LayoutInflater.from(app).inflate(layout, root, attach);
				LinearLayout row = new LinearLayout(app);
				// The row holds an icon, two checked text views and a separator view, with ids
				// icon, text1, text2 and empty.
				View[] views = {new ImageView(app), new CheckedTextView(app), new CheckedTextView(app), new View(app)};
				int[] ids = {icon, text1, text2, empty};
				for (int i = 0; i < 4; i++) {
					views[i].setId(ids[i]);
					row.addView(views[i]);
				}
				return row;
			}
		};
		// Hands the adapter the replaced resources and inflater, while everything else comes from
		// the application.
		return new ContextWrapper(app) {
			public Resources getResources() { return res; }
			public Object getSystemService(String name) { return LAYOUT_INFLATER_SERVICE.equals(name) ? rows : super.getSystemService(name); }
		};
	}

	/** A row as "text1/text2", then icon, bold, separator, text colour and disabled when so. */
	static String row(View row) {
		// A null typeface counts as not bold; the text colour is written in hex, so rows with
		// different colours give different strings.
		TextView first = (TextView) row.findViewById(text1);
		Typeface face = first.getTypeface();
		return first.getText() + "/" + ((TextView) row.findViewById(text2)).getText()
				+ (((ImageView) row.findViewById(icon)).getDrawable() == null ? "" : " icon")
				+ (face != null && face.getStyle() == Typeface.BOLD ? " bold" : "")
				+ (row.findViewById(empty).getVisibility() == View.VISIBLE ? " line " : " ")
				+ Integer.toHexString(first.getCurrentTextColor()) + (row.isEnabled() ? "" : " disabled");
	}

	@Test
	public void showsRowsWithTheirFlags() {
		// simple_list_item_1 is the closed view and layout 7 the dropdown row; arrays 1 and 2 give
		// the two lines, and Pick one is the description.
		TwoLineArrayAdapter adapter = new TwoLineArrayAdapter(context(), android.R.layout.simple_list_item_1, 7, 1, 2, "Pick one");
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		// -1 means no icon, so only position 1 gets star_on at first; SetIcon then gives position
		// 0 star_off.
		adapter.SetIcons(icon, new int[] {-1, android.R.drawable.star_on, -1}, View.GONE);
		adapter.SetIcon(0, android.R.drawable.star_off);
		adapter.SetSeparatorView(empty);
		// Rows are bold unless turned off, so row 1 loses bold while rows 0 and 2 keep it.
		adapter.setBold(1, false);
		adapter.enableItem(2, false);
		// Row 1 shows its icon and the separator line. Row 2 has no icon, no line, a different
		// text colour, and is disabled.
		assertEquals("Home/At home icon line ff2c2c2c", row(adapter.getDropDownView(1, null, parent)));
		assertEquals("Work/At work bold ffd2d2d2 disabled", row(adapter.getDropDownView(2, null, parent)));
		assertFalse(adapter.isEnabled(2));

		// The empty entry: the description when closed, no list row until a selected description is set.
		assertEquals("Pick one", ((TextView) adapter.getView(0, null, parent).findViewById(text1)).getText().toString());
		// Closed, the empty entry shows the description. As a dropdown it has no text1, so it is
		// not built from the row layout.
		assertNull(adapter.getDropDownView(0, null, parent).findViewById(text1));
		adapter.SetSelectedDescription("Any");
		// After SetSelectedDescription, entry 0 becomes a normal row: Any over the empty
		// second-array entry, with its star_off icon and bold.
		assertEquals("Any/ icon bold ff2c2c2c", row(adapter.getDropDownView(0, null, parent)));
	}
}
