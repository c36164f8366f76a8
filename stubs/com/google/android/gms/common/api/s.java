// Stands in for Play services' connection failure listener under its short name.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface s extends GoogleApiClient.OnConnectionFailedListener {

	void a(ConnectionResult result);

	default void onConnectionFailed(ConnectionResult result) {
		a(result);
	}
}
