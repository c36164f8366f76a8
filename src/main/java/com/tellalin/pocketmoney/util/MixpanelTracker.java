/*
 * Singleton wrapper around the Mixpanel SDK that sends events, people-profile properties and super
 * properties under one device-based id. The first call to getInstance builds the client with the
 * configured app key. It takes the Android ID as the distinct id and attaches the push
 * registration id. It then records the email and advertising id as super properties and profile
 * fields, and flushes. Most later calls identify with the stored id before acting, so everything
 * is recorded under that id.
 */
package com.tellalin.pocketmoney.util;

import android.app.Activity;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.tellalin.pocketmoney.PocketMoneyApp;

import org.json.JSONException;
import org.json.JSONObject;

public class MixpanelTracker {
	
	/**
	 * Assigned in the constructor, which runs once through getInstance. Every method reads this
	 * client.
	 */
	private static MixpanelAPI mixpanel = null;
	String distinctId = "";
	private static MixpanelTracker instance;
	PocketMoneyApp app = PocketMoneyApp.getInstance();

	/**
	 * distinctId must be set before registerUser and identifyUser run, because both identify with
	 * it.
	 */
	private MixpanelTracker() {
		AppConfig appConfig = AppConfig.getInstance();
		mixpanel = MixpanelAPI.getInstance(app, appConfig.appKey);
		distinctId = DeviceUtils.getAndroidId(app.getBaseContext());
		mixpanel.identify(distinctId);
		registerUser(distinctId);
		identifyUser();
	}
	/**
	 * Created lazily on the first call. Every later call returns the same object.
	 */
	public static MixpanelTracker getInstance(){
			if (instance == null) {
				instance = new MixpanelTracker();
			}
		return instance;
	}

	public void trackEvent(String eventName) {
		mixpanel.identify(distinctId);
		mixpanel.track(eventName, null);
		// Flushes after each event, so it is sent now instead of waiting in the SDK queue.
		flush();
	}

	public void trackEventWithData(String eventName, JSONObject eventData) {
		mixpanel.identify(distinctId);
		mixpanel.track(eventName, eventData);
		flush();
	}

	public void incrementProperty(String propertyName) {
		MixpanelAPI.People people = mixpanel.getPeople();
		people.identify(distinctId);
		people.increment(propertyName, 1.0);
	}

	public void setUserProperty(String key, Object properties) {
		mixpanel.identify(distinctId);
		MixpanelAPI.People people = mixpanel.getPeople();
		people.identify(distinctId);
		people.set(key, properties);
	}

	public void setUserProperties(JSONObject properties) {
		MixpanelAPI.People people = mixpanel.getPeople();
		people.identify(distinctId);
		people.set(properties);
	}

	/**
	 * Despite the name, this unsets the named property on the people profile.
	 */
	public void appendProperty(String propertyName) {
		MixpanelAPI.People people = mixpanel.getPeople();
		people.identify(distinctId);
		people.unset(propertyName);
	}

	public void setEmail(String email) {
		mixpanel.getPeople().set("$email", email);
	}

	public void flush() {
		mixpanel.flush();
	}

	public void trackActivity(Activity gridActivity) {
		mixpanel.getPeople().showNotificationIfAvailable(gridActivity);
	}

	public void incrementCounter(String key) {
		incrementCounter(key, 1);
	}

	/**
	 * Adds value to the count kept in super properties and stores the sum back. For example, a
	 * stored 3 plus value 2 registers 5. A missing key registers value as given. A stored value
	 * that is not an int leaves oldCount at 0.
	 */
	public void incrementCounter(String key, int value) {
		mixpanel.identify(distinctId);
		int oldCount = 0;
		JSONObject previousData = mixpanel.getSuperProperties();
		JSONObject newData = new JSONObject();
		if (previousData.has(key)) {
			try {
				oldCount = previousData.getInt(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			value += oldCount;
		}
		try {
			newData.put(key, value);
			mixpanel.registerSuperProperties(newData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void identifyUser() {
		mixpanel.identify(distinctId);
		String email = AccountHelper.getUserEmail(app.getBaseContext());
		String adidString = null;
		// If the advertising id lookup throws, adidString stays null. In org.json, putting a null
		// removes that key, so only the email is recorded.
		try {
			adidString = CampaignManager.getAdvertisingId(app.getBaseContext());
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONObject properties = new JSONObject();
		try {
			properties.put("Email Address", email);
			properties.put("Google Adid", adidString);
			mixpanel.registerSuperProperties(properties);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		setEmail(email);
		setUserProperties(properties);
		flush();

	}

	/**
	 * Attaches the push registration id from AppConfig to the people profile of the given id.
	 */
	public void registerUser(String distinctId) {
		mixpanel.identify(this.distinctId);
		AppConfig appConfig = AppConfig.getInstance();
		MixpanelAPI.People people = mixpanel.getPeople();
		people.identify(distinctId);
		people.setPushRegistrationId(appConfig.gcmId);
	}
}
