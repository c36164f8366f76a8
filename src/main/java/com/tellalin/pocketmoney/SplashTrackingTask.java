/*
 * Logs an "Application Start" screen event through the splash activity's application object on the
 * AsyncTask background thread. doInBackground simply calls trackAppStart, and the result is always
 * null.
 */
package com.tellalin.pocketmoney;

import android.os.AsyncTask;

class SplashTrackingTask extends AsyncTask<Void, Void, Void> {

    final ScreenSplash activity;

    SplashTrackingTask(ScreenSplash screensplash) {
        activity = screensplash;
    }

    protected Void trackAppStart(Void avoid[]) {
        activity.app.trackScreenEvent(ScreenSplash.class.getName(), "Event", "Application Start", "Application On Create / Splash Screen", null);
        return null;
    }

    protected Void doInBackground(Void... avoid) {
        return trackAppStart(avoid);
    }
}
