package com.beltenor.app42.paas.sdk.android;

import android.content.Context;

import com.beltenor.app42.paas.sdk.android.a.NetworkClient;
import com.beltenor.app42.paas.sdk.android.b.EventTracker;

/**
 * Holds the SDK's process-wide state: the application context, the event tracker built from the
 * app's key and secret, the logged-in user and the flags the trackers check.
 */
public class App42Initializer {

	/** The application context; null until initialize runs. */
	public static Context context;

	/** True once initialize has run; session tracking sends nothing before. */
	public static boolean initialized = false;

	/** While false, every tracking call but the install event is refused. */
	public static boolean analyticsEnabled = false;

	/** The user whose properties are set and updated; set through App42API.setLoggedInUser. */
	static String loggedInUser;

	/** The event tracker. */
	private static EventTracker eventTracker;

	/**
	 * Initializes the SDK with the app's key and secret and enables analytics tracking. Calling it
	 * again builds a new tracker.
	 *
	 * @param context the context
	 * @param apiKey the api key
	 * @param secretKey the secret key
	 */
	public static synchronized void initialize(Context context, String apiKey, String secretKey) {
		// The context must be set before the tracker is built, as the tracker fixes the store.
		App42Initializer.context = context.getApplicationContext();
		eventTracker = new EventTracker(apiKey, secretKey, NetworkClient.BASE_URL);
		analyticsEnabled = true;
		initialized = true;
	}

	public static EventTracker getEventTracker() {
		return eventTracker;
	}

	public static String getLoggedInUser() {
		return loggedInUser;
	}
}
