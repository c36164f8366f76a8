package com.beltenor.app42.paas.sdk.android.b;

import com.beltenor.app42.paas.sdk.android.AnalyticsCallback;
import com.beltenor.app42.paas.sdk.android.AnalyticsException;
import com.beltenor.app42.paas.sdk.android.AnalyticsResponse;
import com.beltenor.app42.paas.sdk.android.AppLogger;

import org.json.JSONObject;

/**
 * The Class TrackInstallThread.
 */
class TrackInstallThread extends Thread {

	/** The callback. */
	private final AnalyticsCallback callback;

	final EventTracker tracker;

	/**
	 * Instantiates a new track install thread.
	 *
	 * @param tracker the tracker
	 * @param callback the callback
	 */
	TrackInstallThread(EventTracker tracker, AnalyticsCallback callback) {
		this.tracker = tracker;
		this.callback = callback;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		// Sends the INSTALL event once: its reply sets the install date and the installed flag,
		// after which the event is refused.
		try {
			if (tracker.store.isInstalled())
				throw new AnalyticsException(tracker.INSTALL_ALREADY_TRACKED_MSG);
			AnalyticsResponse response = tracker.trackEvent("INSTALL", null,
					new JSONObject());
			callback.onSuccess(response);

		} catch (AnalyticsException e) {
			AppLogger.error(" Exception :" + e);
			callback.onFailure(e);
		}
	}
}
