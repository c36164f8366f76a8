// Stands in for a Google Analytics event hit builder under its short name: it gathers the hit's fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class o {
	private final Map<String, String> hit = new HashMap<String, String>();

	public o b(String category) {
		hit.put("category", category);
		return this;
	}

	public o a(String action) {
		hit.put("action", action);
		return this;
	}

	public o c(String label) {
		hit.put("label", label);
		return this;
	}

	public o a(long value) {
		hit.put("value", Long.toString(value));
		return this;
	}

	public Map<String, String> a() {
		return hit;
	}
}
