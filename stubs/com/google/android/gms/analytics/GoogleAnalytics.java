// Stands in for Google Analytics' app-wide instance, GoogleAnalytics: nothing is sent; its trackers share one client id made at start.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class GoogleAnalytics {
	private final String clientId = UUID.randomUUID().toString();

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Tracker newTracker(int configResId) {
		return new Tracker(clientId);
	}

	public void reportActivityStart(Activity activity) {
	}

	public void reportActivityStop(Activity activity) {
	}
}
