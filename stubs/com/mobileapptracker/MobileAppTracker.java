// Stands in for the MobileAppTracker attribution SDK: sessions and events are measured nowhere.
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;

public class MobileAppTracker {
	private static MobileAppTracker instance;

	public static MobileAppTracker init(Context context, String advertiserId, String conversionKey) {
		instance = new MobileAppTracker();
		return instance;
	}

	public static MobileAppTracker getInstance() {
		if (instance == null) {
			instance = new MobileAppTracker();
		}
		return instance;
	}

	public void setGoogleAdvertisingId(String advertisingId, boolean limitAdTrackingEnabled) {
	}

	public void setAndroidId(String androidId) {
	}

	public void setDeviceId(String deviceId) {
	}

	public void setMacAddress(String macAddress) {
	}

	public void setReferralSources(Activity activity) {
	}

	public void measureSession() {
	}

	public void measureEvent(String eventName) {
	}
}
