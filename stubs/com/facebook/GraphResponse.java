// Stands in for a Facebook Graph API response.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
	private final JSONObject object;

	GraphResponse(JSONObject object) {
		this.object = object;
	}

	@Override
	public String toString() {
		return "{GraphResponse: " + object + "}";
	}
}
