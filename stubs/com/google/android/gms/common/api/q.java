// Stands in for Play services' API client builder under its short name.
package com.google.android.gms.common.api;

import android.content.Context;

public class q extends GoogleApiClient.Builder {

	public q(Context context) {
		super(context);
	}

	public q a(Api api) {
		addApi(api);
		return this;
	}

	public q a(r callbacks) {
		addConnectionCallbacks(callbacks);
		return this;
	}

	public q a(s listener) {
		addOnConnectionFailedListener(listener);
		return this;
	}

	public p b() {
		return build();
	}
}
