// Stand-in for Google Maps, which needs Google Play services on a device.

package com.google.android.gms.maps.model;

// Only records the hue of the default marker it stands for.
public final class BitmapDescriptor {

	final float hue;

	BitmapDescriptor(float hue) {
		this.hue = hue;
	}
}
