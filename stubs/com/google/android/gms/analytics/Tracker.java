// Stands in for a Google Analytics tracker, Tracker: hits are dropped; "&cid" reads the client id.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	private final String clientId;

	Tracker(String clientId) {
		this.clientId = clientId;
	}

	public String get(String key) {
		return "&cid".equals(key) ? clientId : null;
	}

	public void setScreenName(String screenName) {
	}

	public void send(Map<String, String> hit) {
	}
}
