/*
 * Cancel button for the splash network-error dialog. It logs a "Cancel Network" Mixpanel event,
 * finishes the splash activity, plays UiHelper's circle transition and dismisses the dialog.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.UiHelper;

class SplashCancelNetworkListener implements DialogInterface.OnClickListener {
    final ScreenSplash activity;

    SplashCancelNetworkListener(ScreenSplash screensplash) {
        activity = screensplash;
    }

    public void onClick(DialogInterface dialoginterface, int which) {
        MixpanelTracker.getInstance().trackEvent("Cancel Network");
        activity.finish();
        UiHelper.animateCircle(activity);
        dialoginterface.dismiss();
    }
}
