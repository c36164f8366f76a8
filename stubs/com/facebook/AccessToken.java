// Stands in for a Facebook access token: it belongs to the user a test signed in, whose Graph fields it carries.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
	final JSONObject user;

	public AccessToken(JSONObject user) {
		this.user = user;
	}
}
