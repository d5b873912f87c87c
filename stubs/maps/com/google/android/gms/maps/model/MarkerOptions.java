// Stand-in for Google Maps, which needs Google Play services on a device.

package com.google.android.gms.maps.model;

public final class MarkerOptions {

	LatLng position = null;
	String title = null;
	BitmapDescriptor icon = null;

	public MarkerOptions() {
	}

	public MarkerOptions position(LatLng latLng) {
		position = latLng;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}
}
