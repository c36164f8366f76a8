// Stands in for Mixpanel's tracker, MixpanelAPI: events and super properties are sent and kept nowhere.
package com.mixpanel.android.mpmetrics;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public class MixpanelAPI {
	private final People people = new People();

	public static MixpanelAPI getInstance(Context context, String token) {
		return new MixpanelAPI();
	}

	public void identify(String distinctId) {
	}

	public void track(String eventName, JSONObject properties) {
	}

	public People getPeople() {
		return people;
	}

	public void flush() {
	}

	public JSONObject getSuperProperties() {
		return new JSONObject();
	}

	public void registerSuperProperties(JSONObject superProperties) {
	}

	// Stands in for Mixpanel's people profile, MixpanelAPI.People: profile updates are sent nowhere.
	public static class People {

		People() {
		}

		public void identify(String distinctId) {
		}

		public void increment(String property, double by) {
		}

		public void set(String property, Object value) {
		}

		public void set(JSONObject properties) {
		}

		public void unset(String property) {
		}

		public void setPushRegistrationId(String registrationId) {
		}

		public void showNotificationIfAvailable(Activity activity) {
		}
	}
}
