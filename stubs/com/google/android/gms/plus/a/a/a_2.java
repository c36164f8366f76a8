// Stands in for a Google+ person under its short name, read from the profile a test signed in with.
package com.google.android.gms.plus.a.a;

import org.json.JSONObject;

public class a_2 {
	private final JSONObject profile;

	public a_2(JSONObject profile) {
		this.profile = profile;
	}

	public String e() {
		return text("birthday");
	}

	public String f() {
		return text("currentLocation");
	}

	public String g() {
		return text("displayName");
	}

	public int h() {
		return profile.optInt("gender", -1);
	}

	public String i() {
		return text("aboutMe");
	}

	public Value j() {
		return new Value(text("imageUrl"));
	}

	public Value k() {
		return new Value(text("givenName"));
	}

	private String text(String key) {
		return profile.isNull(key) ? null : profile.optString(key);
	}

	public static class Value {
		private final String value;

		Value(String value) {
			this.value = value;
		}

		public String e() {
			return value;
		}
	}
}
