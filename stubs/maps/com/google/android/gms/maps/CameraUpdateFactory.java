// Stand-in for Google Maps, which needs Google Play services on a device.

package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate newLatLng(LatLng latLng) {
		return new CameraUpdate(latLng, false, 0);
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, true, zoom);
	}
}
