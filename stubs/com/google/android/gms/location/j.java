// Stands in for Play services' location services under their short name: j.a is the API, j.b the fused location calls.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.p;

public class j {
	public static final Api a = LocationServices.API;

	public static class b {

		public static void a(p client, LocationRequest request, g listener) {
			LocationServices.FusedLocationApi.requestLocationUpdates((GoogleApiClient) client, request, listener);
		}

		public static void a(p client, g listener) {
			LocationServices.FusedLocationApi.removeLocationUpdates((GoogleApiClient) client, listener);
		}
	}
}
