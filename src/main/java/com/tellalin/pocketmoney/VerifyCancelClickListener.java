/*
 * Dialog button handler that logs a "Cancel Network" event, finishes the verification screen,
 * closes the dialog and then shows the Play Services error on that screen.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.UiHelper;

class VerifyCancelClickListener implements DialogInterface.OnClickListener {

    private final VerifyUserActivity activity;

    VerifyCancelClickListener(VerifyUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MixpanelTracker.getInstance().trackEvent("Cancel Network");
        activity.finish();
        dialog.dismiss();
        UiHelper.showPlayServicesError(activity);
    }

}
