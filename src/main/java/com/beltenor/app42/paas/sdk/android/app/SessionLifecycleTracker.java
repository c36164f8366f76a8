/*
 * Decides when an app session begins and ends from activity events, keeping its counters and
 * session flag on the owning App42Application. A resume while no session is marked started sends
 * an asynchronous session start, and the flag is set only later, by SessionStartCallback on
 * success. Each stop is counted, and once stops catch up with resumes the session end is sent and
 * all three values are reset. Other events are only logged.
 */
package com.beltenor.app42.paas.sdk.android.app;

import android.app.Activity;
import android.os.Bundle;

import com.beltenor.app42.paas.sdk.android.AppLogger;
import com.beltenor.app42.paas.sdk.android.App42Initializer;

import org.json.JSONObject;

class SessionLifecycleTracker implements ActivityLifecycleListener {

	final App42Application application;

	SessionLifecycleTracker(App42Application application) {
		this.application = application;
	}

	/**
	 * Method to create an empty json object
	 *
	 * @return the JSON object
	 */
	private JSONObject createEmptyParams() {
		return new JSONObject();
	}

	/**
	 * Track app session start.
	 */
	private void sendSessionStart() {
		// Nothing is sent until App42Initializer reports initialization, so the session stays
		// unmarked.
		if (App42Initializer.initialized)
			App42Initializer.getEventTracker().startEventAsync(
					"APPSESSION", createEmptyParams(),
					new SessionStartCallback(this));
	}

	/**
	 * Track app session end.
	 */
	private void sendSessionEnd() {
		if (App42Initializer.initialized)
			App42Initializer.getEventTracker().endEventAsync(
					"APPSESSION", createEmptyParams(),
					new SessionEndCallback(this));
	}

	@Override
	public void onActivityStopped(Activity activity) {
		application.activityStopCount++;
		AppLogger.info("onActivityStopped activity=" + activity);
		if (application.sessionStarted) {
			// Example: A resumes (1 resume), then opens B, which resumes (2) before A stops (1
			// stop). When B stops (2 stops), the counts match, so the session ends.
			if (application.activityResumeCount == application.activityStopCount) {
				sendSessionEnd();
				application.activityResumeCount = 0;
				application.activityStopCount = 0;
				application.sessionStarted = false;
			}
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		AppLogger.info("onActivitySaveInstanceState activity=" + activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		AppLogger.info("onActivityStarted activity=" + activity);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		AppLogger.info("onActivityCreated activity=" + activity);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		application.activityResumeCount++;
		AppLogger.info("onActivityResumed activity=" + activity);
		if (!application.sessionStarted)
			sendSessionStart();
	}

	@Override
	public void onActivityPaused(Activity activity) {
		AppLogger.info("onActivityPaused activity=" + activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		AppLogger.info("onActivityDestroyed activity=" + activity);
	}
}
