/*
 * Checks the full-size image viewer. Started with POSITION 18, it has 19 pages and shows the last
 * page first. That page's image matches g19.jpg by its top-left pixel and differs from g18.jpg.
 * assetPixel, also used by the gallery test, decodes an asset and returns that pixel.
 */
package com.jalvador.bodymasters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The viewer pages the 19 full images and opens on the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class ViewerActivityTest {

	static int assetPixel(String name) throws Exception {
		// Decodes the whole asset and returns its pixel at (0,0) as an ARGB int.
		return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(name)).getPixel(0, 0);
	}

	@Test
	public void opensOnTheLastImage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewerActivity.class).putExtra("POSITION", 18);
		ViewerActivity viewer = Robolectric.buildActivity(ViewerActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		assertEquals(19, pager.getAdapter().getCount());
		assertEquals(18, pager.getCurrentItem());
		// Looks the page up by the tag the pager adapter gives the fragment at position 18.
		Fragment page = viewer.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":18");
		Bitmap shown = ((BitmapDrawable) ((ImageView) page.getView().findViewById(R.id.slideimage)).getDrawable()).getBitmap();
		assertEquals(assetPixel("g19.jpg"), shown.getPixel(0, 0));
		// The second check shows that this pixel tells the last image apart from the one before
		// it.
		assertNotEquals(assetPixel("g18.jpg"), shown.getPixel(0, 0));
	}
}
