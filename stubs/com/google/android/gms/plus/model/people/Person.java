// Stands in for a Google+ person, Person, read from the profile a test signed in with.
package com.google.android.gms.plus.model.people;

import org.json.JSONObject;

public class Person {
	private final JSONObject profile;

	public Person(JSONObject profile) {
		this.profile = profile;
	}

	public String getBirthday() {
		return text("birthday");
	}

	public String getCurrentLocation() {
		return text("currentLocation");
	}

	public String getDisplayName() {
		return text("displayName");
	}

	public int getGender() {
		return profile.optInt("gender", -1);
	}

	public String getAboutMe() {
		return text("aboutMe");
	}

	public Image getImage() {
		return new Image(text("imageUrl"));
	}

	public Name getName() {
		return new Name(text("givenName"));
	}

	private String text(String key) {
		return profile.isNull(key) ? null : profile.optString(key);
	}

	public static class Image {
		private final String url;

		Image(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}

	public static class Name {
		private final String givenName;

		Name(String givenName) {
			this.givenName = givenName;
		}

		public String getGivenName() {
			return givenName;
		}
	}
}
