// Stands in for Play services' connection callbacks under their short name: a(Bundle) on connect, a(int) on suspension.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface r extends GoogleApiClient.ConnectionCallbacks {

	void a(Bundle connectionHint);

	void a(int cause);

	default void onConnected(Bundle connectionHint) {
		a(connectionHint);
	}

	default void onConnectionSuspended(int cause) {
		a(cause);
	}
}
