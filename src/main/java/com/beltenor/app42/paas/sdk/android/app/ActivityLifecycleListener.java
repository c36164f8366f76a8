package com.beltenor.app42.paas.sdk.android.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * The SDK's own copy of the platform's activity lifecycle callbacks.
 */
interface ActivityLifecycleListener {

	void onActivityCreated(Activity activity, Bundle savedInstanceState);

	void onActivityStarted(Activity activity);

	void onActivityResumed(Activity activity);

	void onActivityPaused(Activity activity);

	void onActivityStopped(Activity activity);

	void onActivitySaveInstanceState(Activity activity, Bundle outState);

	void onActivityDestroyed(Activity activity);
}
