// Stand-in for Google Maps, which needs Google Play services on a device.

package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

// Keeps the markers added to it and the camera state it is given; nothing is drawn.
public final class GoogleMap {

	private final List<Marker> markers = new ArrayList<Marker>();
	private LatLng cameraTarget = null;
	private float cameraZoom = 0;

	GoogleMap() {
	}

	public void clear() {
		markers.clear();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		apply(update);
	}

	// No animation here: the update is applied at once, like moveCamera.
	public void animateCamera(CameraUpdate update) {
		apply(update);
	}

	private void apply(CameraUpdate update) {
		if (update.target != null)
			cameraTarget = update.target;
		if (update.hasZoom)
			cameraZoom = update.zoom;
	}

	// For tests: the markers currently on the map, in the order they were added.
	public List<Marker> getMarkers() {
		return markers;
	}

	// For tests: the last camera target given, or null if none yet.
	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	// For tests: the last zoom level given, or 0 if none yet.
	public float getCameraZoom() {
		return cameraZoom;
	}
}
