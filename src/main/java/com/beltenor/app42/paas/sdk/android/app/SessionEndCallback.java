/*
 * Completion handler for the session end request that keeps the tracker it was created with. Both
 * outcomes are ignored because SessionLifecycleTracker has already reset its counters and session
 * flag before sending.
 */
package com.beltenor.app42.paas.sdk.android.app;

import com.beltenor.app42.paas.sdk.android.AnalyticsCallback;

class SessionEndCallback implements AnalyticsCallback{

	final SessionLifecycleTracker tracker;
	SessionEndCallback(SessionLifecycleTracker tracker) {
		this.tracker =  tracker;
	}

	/* (non-Javadoc)
	 * @see com.beltenor.app42.paas.sdk.android.AnalyticsCallback#onSuccess(java.lang.Object)
	 */
	@Override
	public void onSuccess(Object response) {
	}

	/* (non-Javadoc)
	 * @see com.beltenor.app42.paas.sdk.android.AnalyticsCallback#onFailure(java.lang.Exception)
	 */
	@Override
	public void onFailure(Exception ex) {
	}
}
