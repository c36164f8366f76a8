package com.beltenor.app42.paas.sdk.android.b;

import com.beltenor.app42.paas.sdk.android.AnalyticsCallback;
import com.beltenor.app42.paas.sdk.android.AnalyticsException;
import com.beltenor.app42.paas.sdk.android.AnalyticsResponse;
import com.beltenor.app42.paas.sdk.android.AppLogger;

import org.json.JSONObject;

/**
 * The Class EventStartThread.
 */
class EventStartThread extends Thread {

	/** The eventName. */
	private final String eventName;

	/** The callback. */
	private final AnalyticsCallback callback;

	/** The user properties. */
	private final JSONObject properties;

	final EventTracker tracker;
	/**
	 * Instantiates a new event start thread.
	 * 
	 * @param tracker the tracker
	 * @param eventName
	 *            the event name
	 * @param properties
	 *            the properties
	 * @param callback
	 *            the callback
	 */
	EventStartThread(EventTracker tracker, String eventName, JSONObject properties,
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
		// Sends the event with action START, which routes to the session path. The end flag is
		// cleared and onSuccess called only after a reply has been parsed. AnalyticsException goes
		// to onFailure, and both callbacks run on this worker thread.
		try {
			AnalyticsResponse response = tracker.trackEvent(eventName,
					"START", properties);
			tracker.store.saveEventFlag(eventName, false);
			callback.onSuccess(response);

		} catch (AnalyticsException e) {
			AppLogger.error(" Exception :" + e);
			callback.onFailure(e);
		}
	}
}
