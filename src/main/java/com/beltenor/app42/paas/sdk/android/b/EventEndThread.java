package com.beltenor.app42.paas.sdk.android.b;

import com.beltenor.app42.paas.sdk.android.AnalyticsCallback;
import com.beltenor.app42.paas.sdk.android.AnalyticsException;
import com.beltenor.app42.paas.sdk.android.AnalyticsResponse;
import com.beltenor.app42.paas.sdk.android.AppLogger;

import org.json.JSONObject;

/**
 * The Class EventEndThread.
 */
class EventEndThread extends Thread {

	/** The eventName. */
	private final String eventName;

	/** The callback. */
	private final AnalyticsCallback callback;

	/** The user properties. */
	private final JSONObject properties;

	final EventTracker tracker;

	/**
	 * Instantiates a new event end thread.
	 *
	 * @param tracker the tracker
	 * @param eventName the event name
	 * @param properties the properties
	 * @param callback the callback
	 */
	EventEndThread(EventTracker tracker, String eventName, JSONObject properties,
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
		// Sends the event with action END, which routes to the session path, then sets the end
		// flag that EventStartThread clears.
		try {
			AnalyticsResponse response = tracker.trackEvent(eventName,
					"END", properties);
			tracker.store.saveEventFlag(eventName, true);
			callback.onSuccess(response);

		} catch (AnalyticsException e) {
			AppLogger.error(" Exception :" + e);
			callback.onFailure(e);
		}
	}
}
