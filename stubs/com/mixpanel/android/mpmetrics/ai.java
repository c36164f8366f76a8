// Stands in for Mixpanel's tracker under its short name: events and super properties are sent and kept nowhere.
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONObject;

public class ai {
	private final am people = new am();

	public static ai a(Context context, String token) {
		return new ai();
	}

	public void a(String distinctId) {
	}

	public void a(String eventName, JSONObject properties) {
	}

	public am d() {
		return people;
	}

	public void a() {
	}

	public JSONObject b() {
		return new JSONObject();
	}

	public void a(JSONObject superProperties) {
	}
}
