package com.beltenor.app42.paas.sdk.android;

import com.beltenor.app42.paas.sdk.android.b.AnalyticsStore;
import com.beltenor.app42.paas.sdk.android.c.d;

/**
 * The entry points the app calls after App42Initializer.initialize: a sets the logged-in user and
 * d gives the App42 service.
 */
public class b_2 {

	/**
	 * Sets the logged-in user. A user other than the saved one clears the stored user data, and
	 * the new user is saved.
	 *
	 * @param userId the user id
	 */
	public static void a(String userId) {
		AnalyticsStore store = AnalyticsStore.getInstance();
		if (store.isUserChanged(userId))
			store.saveUser(userId);
		App42Initializer.loggedInUser = userId;
	}

	/**
	 * Returns the App42 service.
	 *
	 * @return the service
	 */
	public static d d() {
		return new d();
	}
}
