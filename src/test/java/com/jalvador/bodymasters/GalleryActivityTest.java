/*
 * Checks the gallery screen reached through the home menu's gallery button. The grid adapter must
 * report 19 items, sampled thumbnails must match the small asset images by their top-left pixel, a
 * tap must start the viewer with the tapped position, and back must finish the screen. An
 * unreadable entry must fall back to a drawable resource. openFromMain drives the real start path,
 * and thumbnail asks the grid's adapter for a new view at a position.
 */
package com.jalvador.bodymasters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gallery grid as the home menu opens it: 19 thumbnails, a tap opens the viewer there. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

	static GalleryActivity openFromMain() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.galleryButton).performClick();
		// Building with the intent MainActivity started means the gallery receives the same intent
		// a real tap gives it.
		return Robolectric.buildActivity(GalleryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static ImageView thumbnail(GalleryActivity gallery, int position) {
		GridView grid = (GridView) gallery.findViewById(R.id.gridView2);
		// A null convert view makes the adapter build a new view rather than reuse one.
		return (ImageView) grid.getAdapter().getView(position, null, grid);
	}

	@Test
	public void showsThumbnailsAndOpensTheTappedOne() throws Exception {
		GalleryActivity gallery = openFromMain();
		GridView grid = (GridView) gallery.findViewById(R.id.gridView2);
		assertEquals(19, grid.getAdapter().getCount());
		for (int i : new int[] {0, 4, 18}) {
			BitmapDrawable shown = (BitmapDrawable) thumbnail(gallery, i).getDrawable();
			// Position i maps to asset g(i+1)s.jpg, so position 4 is compared with g5s.jpg; only
			// pixel (0,0) is compared.
			assertEquals(ViewerActivityTest.assetPixel("g" + (i + 1) + "s.jpg"), shown.getBitmap().getPixel(0, 0));
		}
		grid.performItemClick(null, 4, 4);
		Intent opened = shadowOf(gallery).getNextStartedActivity();
		assertEquals(ViewerActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(4, opened.getIntExtra("POSITION", -1));
		gallery.findViewById(R.id.gallerybackButton).performClick();
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void unreadableThumbnailShowsTheClubIcon() {
		GalleryActivity gallery = openFromMain();
		// The third entry's name is replaced after setup, so the adapter's next getView cannot
		// read it and the fallback drawable is what shows.
		gallery.imageIDs[2] = "missing";
		assertEquals(R.drawable.i_btn_c_bm, shadowOf(thumbnail(gallery, 2).getDrawable()).getCreatedFromResId());
	}
}
