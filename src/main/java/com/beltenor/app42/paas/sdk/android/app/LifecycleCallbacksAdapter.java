/*
 * Adapts an ActivityLifecycleListener to the Android Application.ActivityLifecycleCallbacks
 * interface. Every framework callback is passed straight to the wrapped listener with the same
 * arguments, and nothing is filtered or reordered. Equality follows the wrapped listener, so two
 * adapters over one listener count as the same callbacks object.
 */
package com.beltenor.app42.paas.sdk.android.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

/**
 * The ActivityLifecycleCallbacks interface exists from API level 14. The annotation only tells
 * lint that these calls target that level and adds no runtime check.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class LifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks{

	/**
	 * Set once in the constructor, and every callback method dereferences it, so it must not be
	 * null.
	 */
	private ActivityLifecycleListener listener;

	public LifecycleCallbacksAdapter(ActivityLifecycleListener listener) {
		this.listener = listener;
	}
	/* (non-Javadoc)
	 * @see android.app.Application.ActivityLifecycleCallbacks#onActivityCreated(android.app.Activity, android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		listener.onActivityCreated(activity, savedInstanceState);
	}

	/* (non-Javadoc)
	 * @see android.app.Application.ActivityLifecycleCallbacks#onActivityDestroyed(android.app.Activity)
	 */
	@Override
	public void onActivityDestroyed(Activity activity) {
		listener.onActivityDestroyed(activity);
	}

	/* (non-Javadoc)
	 * @see android.app.Application.ActivityLifecycleCallbacks#onActivityPaused(android.app.Activity)
	 */
	@Override
	public void onActivityPaused(Activity activity) {
		listener.onActivityPaused(activity);
	}

	/* (non-Javadoc)
	 * @see android.app.Application.ActivityLifecycleCallbacks#onActivityResumed(android.app.Activity)
	 */
	@Override
	public void onActivityResumed(Activity activity) {
		listener.onActivityResumed(activity);
	}

	/* (non-Javadoc)
	 * @see android.app.Application.ActivityLifecycleCallbacks#onActivitySaveInstanceState(android.app.Activity, android.os.Bundle)
	 */
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		listener.onActivitySaveInstanceState(activity, outState);
	}

	/* (non-Javadoc)
	 * @see android.app.Application.ActivityLifecycleCallbacks#onActivityStarted(android.app.Activity)
	 */
	@Override
	public void onActivityStarted(Activity activity) {
		listener.onActivityStarted(activity);
	}

	/* (non-Javadoc)
	 * @see android.app.Application.ActivityLifecycleCallbacks#onActivityStopped(android.app.Activity)
	 */
	@Override
	public void onActivityStopped(Activity activity) {
		listener.onActivityStopped(activity);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof LifecycleCallbacksAdapter)) {
			return false;
		} else {
			LifecycleCallbacksAdapter other = (LifecycleCallbacksAdapter) o;
			// Listener identity, not the listener's equals, decides equality, so adapters wrapping
			// distinct but equal listeners differ.
			return (other.listener == listener);
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Equal adapters share one listener instance and so return the same hash, keeping hashCode
		// consistent with equals.
		return listener.hashCode();
	}
}
