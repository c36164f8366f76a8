// Stands in for Mixpanel's people profile under its short name: profile updates are sent nowhere.
package com.mixpanel.android.mpmetrics;

import android.app.Activity;

import org.json.JSONObject;

public class am {

	am() {
	}

	public void a(String distinctId) {
	}

	public void a(String property, double by) {
	}

	public void a(String property, Object value) {
	}

	public void a(JSONObject properties) {
	}

	public void c(String property) {
	}

	public void b(String registrationId) {
	}

	public void b(Activity activity) {
	}
}
