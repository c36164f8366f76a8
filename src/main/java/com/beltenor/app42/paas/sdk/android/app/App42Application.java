package com.beltenor.app42.paas.sdk.android.app;

import android.app.Application;

import com.beltenor.app42.paas.sdk.android.AppLogger;

/**
 * The Class App42Application.
 * <p/>
 * The application entry point should extend this class.
 */
public class App42Application extends Application {

    /**
     * Flag to capture sessionStarted
     */
    boolean sessionStarted = false;

    /**
     * App session identifier
     */
    private final String sessionKey = "APPSESSION";


    /**
     * Integer to capture number of activity resumed
     */
    int activityResumeCount;

    /**
     * Integer to capture number of activity stopped
     */
    int activityStopCount;

    private ActivityLifecycleListener lifecycleListener;

    public App42Application() {
        // The tracker reads and writes sessionStarted and the two counters directly, so those
        // fields stay package-private and the listener is built before onCreate registers it.
        lifecycleListener = new SessionLifecycleTracker(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.info("onCreate");
        LifecycleRegistrar.register(this, lifecycleListener);
    }
}
