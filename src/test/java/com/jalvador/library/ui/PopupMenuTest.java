/*
 * Builds a PopupMenu on platform list layouts with three entries, hides one, and taps rows in the
 * shown popup's ListView. The listener gets the 1-based index into the full entry list, not the
 * row position, and the hidden entry is listed again on the next show.
 */
package com.jalvador.library.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The popup lists its visible entries and reports the 1-based id of the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class PopupMenuTest {

	static PopupWindow popup() {
		// Robolectric keeps the most recently shown PopupWindow on the application's shadow.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static ListView tap(int position) {
		assertTrue(popup().isShowing());
		ListView list = (ListView) popup().getContentView().findViewById(android.R.id.list);
		list.performItemClick(null, position, position);
		// A tap dismisses the popup.
		assertFalse(popup().isShowing());
		return list;
	}

	@Test
	public void hidesEntriesAndReportsTheTappedId() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		View anchor = new View(activity);
		activity.setContentView(anchor);
		PopupMenu menu = new PopupMenu(activity, anchor, android.R.layout.list_content, android.R.layout.simple_list_item_1,
				android.R.id.text1, android.R.id.list, new String[] {"Year", "Month", "All"});
		List<Integer> picked = new ArrayList<>();
		menu.setOnMenuItemClickListener(picked::add);
		// The index is 1-based, so 2 hides Month and leaves Year and All.
		menu.hideEntry(2);
		menu.show();
		ListView list = tap(1);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("All", list.getAdapter().getItem(1));
		menu.show();
		assertEquals(3, tap(1).getAdapter().getCount());
		// Row 1 was All (entry 3) on the first show and Month (entry 2) on the second.
		assertEquals("[3, 2]", picked.toString());
	}
}
