package com.beltenor.app42.paas.sdk.android.b;

import com.beltenor.app42.paas.sdk.android.AnalyticsCallback;
import com.beltenor.app42.paas.sdk.android.AnalyticsException;
import com.beltenor.app42.paas.sdk.android.AnalyticsResponse;
import com.beltenor.app42.paas.sdk.android.AppLogger;

import org.json.JSONObject;

/**
 * The Class UpdateUserThread.
 */
class UpdateUserThread extends Thread {

	/** The eventName. */
	private final String eventName;

	/** The callback. */
	private final AnalyticsCallback callback;

	/** The user properties. */
	private final JSONObject properties;

	final EventTracker tracker;

	/**
	 * Instantiates a new update user thread.
	 *
	 * @param tracker the tracker
	 * @param eventName the event name
	 * @param properties the properties
	 * @param callback the callback
	 */
	UpdateUserThread(EventTracker tracker, String eventName, JSONObject properties,
			AnalyticsCallback callback) {
		this.tracker = tracker;
		this.eventName = eventName;
		this.properties = properties;
		this.callback = callback;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		// Sends the properties with action update, which routes to
		// "1.0/event/updateuserproperties", then sets the event's end flag that EventStartThread
		// clears.
		try {
			AnalyticsResponse response = tracker.trackInstallOrUpdate("update", properties);
			tracker.store.saveEventFlag(eventName, true);
			callback.onSuccess(response);

		} catch (AnalyticsException e) {
			AppLogger.error(" Exception :" + e);
			callback.onFailure(e);
		}
	}
}
