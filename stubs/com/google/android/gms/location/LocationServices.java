// Stands in for Play services' location services: fused location updates come from Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class LocationServices {
	public static final Api API = new Api(false);

	public static class FusedLocationApi {
		private static final Map<LocationListener, android.location.LocationListener> updates = new HashMap<LocationListener, android.location.LocationListener>();

		public static void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
			android.location.LocationListener forward = updates.get(listener);
			if (forward == null) {
				forward = new android.location.LocationListener() {
					@Override
					public void onLocationChanged(Location location) {
						listener.onLocationChanged(location);
					}
				};
				updates.put(listener, forward);
			}
			String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
					? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
			locationManager(client).requestLocationUpdates(provider, request.fastestInterval, 0f, forward, Looper.getMainLooper());
		}

		public static void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
			android.location.LocationListener forward = updates.remove(listener);
			if (forward != null) {
				locationManager(client).removeUpdates(forward);
			}
		}

		private static LocationManager locationManager(GoogleApiClient client) {
			return (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
		}
	}
}
