package com.beltenor.app42.paas.sdk.android;

import com.beltenor.app42.paas.sdk.android.b.AnalyticsStore;
import com.beltenor.app42.paas.sdk.android.c.PushNotificationService;

/**
 * The entry points the app calls after App42Initializer.initialize: setLoggedInUser sets the logged-in
 * user and buildPushNotificationService gives the push service.
 */
public class App42API {

	/**
	 * Sets the logged-in user. A user other than the saved one clears the stored user data, and
	 * the new user is saved.
	 *
	 * @param userId the user id
	 */
	public static void setLoggedInUser(String userId) {
		AnalyticsStore store = AnalyticsStore.getInstance();
		if (store.isUserChanged(userId))
			store.saveUser(userId);
		App42Initializer.loggedInUser = userId;
	}

	/**
	 * Returns the push notification service.
	 *
	 * @return the service
	 */
	public static PushNotificationService buildPushNotificationService() {
		return new PushNotificationService();
	}
}
