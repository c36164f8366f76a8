package com.beltenor.app42.paas.sdk.android.b;

import com.beltenor.app42.paas.sdk.android.AnalyticsCallback;
import com.beltenor.app42.paas.sdk.android.AnalyticsException;
import com.beltenor.app42.paas.sdk.android.AnalyticsResponse;
import com.beltenor.app42.paas.sdk.android.AppLogger;

import org.json.JSONObject;

/**
 * The Class SetUserThread.
 */
class SetUserThread extends Thread {

	/** The callback. */
	private final AnalyticsCallback callback;

	/** The user properties. */
	private final JSONObject properties;

	final EventTracker tracker;

	/**
	 * Instantiates a new set user thread.
	 *
	 * @param tracker the tracker
	 * @param properties the properties
	 * @param callback the callback
	 */
	SetUserThread(EventTracker tracker, JSONObject properties, AnalyticsCallback callback) {
		this.tracker = tracker;
		this.properties = properties;
		this.callback = callback;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		// Sends the properties with action set, which routes to "1.0/event/userproperties".
		try {
			AnalyticsResponse response = tracker.trackInstallOrUpdate("set", properties);
			callback.onSuccess(response);

		} catch (AnalyticsException e) {
			AppLogger.error(" Exception :" + e);
			callback.onFailure(e);
		}
	}
}
