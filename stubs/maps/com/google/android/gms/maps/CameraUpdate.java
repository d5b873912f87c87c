// Stand-in for Google Maps, which needs Google Play services on a device.

package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

// Holds either a new camera target or a new zoom level.
public final class CameraUpdate {

	final LatLng target;
	final boolean hasZoom;
	final float zoom;

	CameraUpdate(LatLng target, boolean hasZoom, float zoom) {
		this.target = target;
		this.hasZoom = hasZoom;
		this.zoom = zoom;
	}
}
