/*
 * Retry button for the splash network-error dialog. It logs a "Retry Network" Mixpanel event,
 * cancels the running startup task, builds a fresh task through createStartupTask and runs it with
 * no arguments, then dismisses the dialog.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

import com.tellalin.pocketmoney.util.MixpanelTracker;

class SplashRetryNetworkListener implements DialogInterface.OnClickListener {
    final ScreenSplash activity;

    SplashRetryNetworkListener(ScreenSplash screensplash) {
        activity = screensplash;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        MixpanelTracker.getInstance().trackEvent("Retry Network");
        activity.startupTask.cancel(true);
        // An AsyncTask can run only once, so a retry needs a new instance.
        activity.startupTask = activity.createStartupTask();
        activity.startupTask.execute(new String[0]);
        dialoginterface.dismiss();
    }
}
