/*
 * Completion handler for the session start request. Success marks the session started on the
 * application, which lets later stops end it. Failure leaves the flag false, so the next resume
 * tries again.
 */
package com.beltenor.app42.paas.sdk.android.app;

import com.beltenor.app42.paas.sdk.android.AnalyticsCallback;

class SessionStartCallback implements AnalyticsCallback{

	final SessionLifecycleTracker tracker;

	SessionStartCallback(SessionLifecycleTracker tracker) {
		this.tracker = tracker;
	}

	/* (non-Javadoc)
	 * @see com.beltenor.app42.paas.sdk.android.AnalyticsCallback#onSuccess(java.lang.Object)
	 */
	@Override
	public void onSuccess(Object response) {
		tracker.application.sessionStarted = true;
	}

	/* (non-Javadoc)
	 * @see com.beltenor.app42.paas.sdk.android.AnalyticsCallback#onFailure(java.lang.Exception)
	 */
	@Override
	public void onFailure(Exception ex) {
	}
	
}
