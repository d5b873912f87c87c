/*
 * Pager content for ViewerActivity, one PlaceSlideFragment per page. Each page loads its image
 * from the app's assets by page index. The page count comes from ViewerActivity.NUM_PAGES; the
 * String array is only sized, and its entries stay null.
 */
package com.jalvador.bodymasters;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.jalvador.library.activities.MKTabFragment;
import com.jalvador.library.adapters.ArrayTabPagerAdapter;

import java.io.IOException;
import java.io.InputStream;

/**
 * ViewerActivity's pages, one per gallery image: page N shows assets/g(N+1).jpg, the full image
 * of the thumbnail at the same GalleryActivity position.
 */
public class PlaceSlidesFragmentAdapter extends ArrayTabPagerAdapter {

	public PlaceSlidesFragmentAdapter(FragmentManager fm) {
		super(fm, new String[ViewerActivity.NUM_PAGES], PlaceSlideFragment.class);
	}

	public static class PlaceSlideFragment extends MKTabFragment {

		@Override
		public int getFragmentLayoutId() {
			return R.layout.placeslide;
		}

		@Override
		public void onCreateViewSub(Bundle savedInstanceState, View rootView) {
			ImageView image = (ImageView) rootView.findViewById(R.id.slideimage);
			InputStream inputStream = null;
			try {
				// mIndex is zero-based, so page 0 opens g1.jpg and page 4 opens g5.jpg.
				inputStream = getActivity().getAssets().open("g" + (mIndex + 1) + ".jpg");
				image.setImageDrawable(Drawable.createFromStream(inputStream, null));
			} catch (IOException e) {
				// Same fallback as the gallery's thumbnails.
				image.setImageResource(R.drawable.i_btn_c_bm);
			} finally {
				// Closes the stream whether or not decoding succeeded; an error while closing is
				// ignored, since the image has already been set.
				try {
					if (inputStream != null) inputStream.close();
				} catch (Exception e) { }
			}
		}
	}
}
