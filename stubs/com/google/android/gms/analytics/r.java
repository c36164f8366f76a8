// Stands in for a Google Analytics tracker under its short name: hits are dropped; "&cid" reads the client id.
package com.google.android.gms.analytics;

import java.util.Map;

public class r {
	private final String clientId;

	r(String clientId) {
		this.clientId = clientId;
	}

	public String get(String key) {
		return "&cid".equals(key) ? clientId : null;
	}

	public String a(String key) {
		return get(key);
	}

	public void b(String screenName) {
	}

	public void a(Map<String, String> hit) {
	}
}
