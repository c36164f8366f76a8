// Stands in for Play services' location listener under its short name.
package com.google.android.gms.location;

import android.location.Location;

public interface g extends LocationListener {

	void a(Location location);

	default void onLocationChanged(Location location) {
		a(location);
	}
}
