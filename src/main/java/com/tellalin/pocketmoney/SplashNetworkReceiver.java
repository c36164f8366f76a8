/*
 * Receives the result of the splash screen's network check through a broadcast. On success it
 * clears retryAllowed and sends a request through ApiClient with the activity as callback. On
 * failure it sets retryAllowed and shows a Retry/Cancel dialog wired to the activity's
 * retryListener and cancelListener.
 */
package com.tellalin.pocketmoney;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.DialogHelper;

class SplashNetworkReceiver extends BroadcastReceiver {
    final ScreenSplash activity;

    SplashNetworkReceiver(ScreenSplash screensplash) {
        activity = screensplash;
    }

    public void onReceive(Context context, Intent intent) {
        // An intent without the "isSuccess" extra counts as a failure.
        if (intent.getBooleanExtra("isSuccess", false)) {
            // retryAllowed is also read by SplashAutoSlideRunnable, where a true value keeps the
            // slides cycling instead of leaving the screen.
            activity.retryAllowed = false;
            ApiClient.getInstance().requestWithReferralCallback(activity, 1, activity, Request.Priority.NORMAL, "");
        } else {
            activity.retryAllowed = true;
            DialogHelper.showConfirmAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.txtSomeErrorOccurred, new Object[]{activity.getString(R.string.app_name)}), activity.getString(R.string.Retry), activity.getString(R.string.btnTxtCancel), activity.retryListener, activity.cancelListener);
        }
    }
}
