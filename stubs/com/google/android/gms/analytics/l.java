// Stands in for a Google Analytics screen event hit builder under its short name: it gathers the hit's fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class l {
	private final Map<String, String> hit = new HashMap<String, String>();

	public l a(String category) {
		hit.put("category", category);
		return this;
	}

	public l b(String action) {
		hit.put("action", action);
		return this;
	}

	public l c(String label) {
		hit.put("label", label);
		return this;
	}

	public l a(long value) {
		hit.put("value", Long.toString(value));
		return this;
	}

	public Map<String, String> a() {
		return hit;
	}
}
