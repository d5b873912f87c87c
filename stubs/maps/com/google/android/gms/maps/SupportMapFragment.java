// Stand-in for Google Maps, which needs Google Play services on a device.

package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

// Shows an empty placeholder view. getMapAsync hands over the fragment's one GoogleMap by
// posting onMapReady to the main thread, at once if the fragment is attached, otherwise when
// onAttach runs.
public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();
	private final List<OnMapReadyCallback> waiting = new ArrayList<OnMapReadyCallback>();

	public SupportMapFragment() {
	}

	public void getMapAsync(OnMapReadyCallback callback) {
		if (isAdded())
			post(callback);
		else
			waiting.add(callback);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		for (OnMapReadyCallback callback : waiting)
			post(callback);
		waiting.clear();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	private void post(final OnMapReadyCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onMapReady(map);
			}
		});
	}
}
