// Stands in for Google Analytics' app-wide instance under its short name: nothing is sent; its trackers share one client id made at start.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class h {
	private final String clientId = UUID.randomUUID().toString();

	public static h a(Context context) {
		return new h();
	}

	public r a(int configResId) {
		return new r(clientId);
	}

	public void a(Activity activity) {
	}

	public void c(Activity activity) {
	}

	public void trackActivity(Activity activity) {
	}

	public void untrackActivity(Activity activity) {
	}

	public void stopTrackingActivity(Activity activity) {
	}

	public void reportActivityStart(Activity activity) {
	}

	public void reportActivityStop(Activity activity) {
	}
}
