package com.beltenor.app42.paas.sdk.android.app;

/**
 * Registers a listener for the activity lifecycle of the application.
 */
class LifecycleRegistrar {

	/**
	 * Registers the listener through the platform's callbacks, which every supported version
	 * (API 14 on) has.
	 *
	 * @param application the application
	 * @param listener the listener
	 */
	static void register(App42Application application, ActivityLifecycleListener listener) {
		application.registerActivityLifecycleCallbacks(new LifecycleCallbacksAdapter(listener));
	}
}
