/*
 * Fans every activity lifecycle event out to a list of registered ActivityLifecycleListener
 * objects held by one process-wide instance. addListener appends under a lock on the list. Each
 * event method takes a copy of the list under the same lock, then calls each listener in
 * registration order with the lock released. Because the dispatcher itself implements the listener
 * interface, it can be handed to anything that accepts one.
 */
package com.beltenor.app42.paas.sdk.android.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

class LifecycleDispatcher implements ActivityLifecycleListener{

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking and always returns
	 * this one object.
	 */
	private static final LifecycleDispatcher instance = new LifecycleDispatcher();

	/**
	 * Guarded by its own monitor: both reads and writes synchronize on this list.
	 */
	private ArrayList<ActivityLifecycleListener> callbacks;

	private LifecycleDispatcher() {
		callbacks = new ArrayList<ActivityLifecycleListener>();
	}

	public static LifecycleDispatcher getInstance() {
		return instance;
	}

	/**
	 * Returns a copy of the listeners, or null when none are registered, so callers skip the loop
	 * without allocating an empty array. Copying lets a listener register another listener during
	 * dispatch without a ConcurrentModificationException, and one added mid-dispatch first hears
	 * the next event.
	 */
	private Object[] snapshotCallbacks() {
		synchronized (callbacks) {
			Object[] snapshot = null;
			if (callbacks.size() > 0) {
				snapshot = callbacks.toArray();
			}
			return snapshot;
		}
	}

	/* (non-Javadoc)
	 * @see com.beltenor.app42.paas.sdk.android.app.ActivityLifecycleListener#onActivityStopped(android.app.Activity)
	 */
	@Override
	public void onActivityStopped(Activity activity) {
		// Each event method repeats this pattern of snapshot, null check, then cast and call. A
		// listener that throws stops delivery to the ones after it.
		Object[] snapshot = snapshotCallbacks();
		if (snapshot != null) {
			for (Object callback : snapshot) {
				ActivityLifecycleListener listener = (ActivityLifecycleListener) callback;
				listener.onActivityStopped(activity);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.beltenor.app42.paas.sdk.android.app.ActivityLifecycleListener#onActivitySaveInstanceState(android.app.Activity, android.os.Bundle)
	 */
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		Object[] snapshot = snapshotCallbacks();
		if (snapshot != null) {
			for (Object callback : snapshot) {
				ActivityLifecycleListener listener = (ActivityLifecycleListener) callback;
				listener.onActivitySaveInstanceState(activity, outState);
			}
		}
	}

	/**
	 * Adds the listener.
	 * @param callback the callback
	 */
	void addListener(ActivityLifecycleListener callback) {
		synchronized (callbacks) {
			// There is no duplicate check, so a listener added twice is called twice per event.
			callbacks.add(callback);
		}
	}
	/* (non-Javadoc)
	 * @see com.beltenor.app42.paas.sdk.android.app.ActivityLifecycleListener#onActivityStarted(android.app.Activity)
	 */
	@Override
	public void onActivityStarted(Activity activity) {
		Object[] snapshot = snapshotCallbacks();
		if (snapshot != null) {
			for (Object callback : snapshot) {
				ActivityLifecycleListener listener = (ActivityLifecycleListener) callback;
				listener.onActivityStarted(activity);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.beltenor.app42.paas.sdk.android.app.ActivityLifecycleListener#onActivityCreated(android.app.Activity, android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		Object[] snapshot = snapshotCallbacks();
		if (snapshot != null) {
			for (Object callback : snapshot) {
				ActivityLifecycleListener listener = (ActivityLifecycleListener) callback;
				listener.onActivityCreated(activity, savedInstanceState);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.beltenor.app42.paas.sdk.android.app.ActivityLifecycleListener#onActivityResumed(android.app.Activity)
	 */
	@Override
	public void onActivityResumed(Activity activity) {
		Object[] snapshot = snapshotCallbacks();
		if (snapshot != null) {
			for (Object callback : snapshot) {
				ActivityLifecycleListener listener = (ActivityLifecycleListener) callback;
				listener.onActivityResumed(activity);
			}
		}	
	}

	/* (non-Javadoc)
	 * @see com.beltenor.app42.paas.sdk.android.app.ActivityLifecycleListener#onActivityPaused(android.app.Activity)
	 */
	@Override
	public void onActivityPaused(Activity activity) {
		Object[] snapshot = snapshotCallbacks();
		if (snapshot != null) {
			for (Object callback : snapshot) {
				ActivityLifecycleListener listener = (ActivityLifecycleListener) callback;
				listener.onActivityPaused(activity);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.beltenor.app42.paas.sdk.android.app.ActivityLifecycleListener#onActivityDestroyed(android.app.Activity)
	 */
	@Override
	public void onActivityDestroyed(Activity activity) {
		Object[] snapshot = snapshotCallbacks();
		if (snapshot != null) {
			for (Object callback : snapshot) {
				ActivityLifecycleListener listener = (ActivityLifecycleListener) callback;
				listener.onActivityDestroyed(activity);
			}
		}
	}
}
