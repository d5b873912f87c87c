// Stand-in for Google Maps, which needs Google Play services on a device.

package com.google.android.gms.maps.model;

// Remembers the options it was added with and whether its info window is shown.
public final class Marker {

	private final MarkerOptions options;
	private boolean infoWindowShown = false;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	// For tests: the position and title from the options, and the info window state.
	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}
}
