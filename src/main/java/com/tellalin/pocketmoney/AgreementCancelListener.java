/*
 * Handles the cancel button of a dialog shown by AgreementActivity: it records a "Cancel Network"
 * analytics event and cancels every request queued through RequestManager. It then finishes the
 * activity, dismisses the dialog and plays the circle transition.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.UiHelper;

class AgreementCancelListener implements DialogInterface.OnClickListener {
    final AgreementActivity activity;

    AgreementCancelListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MixpanelTracker.getInstance().trackEvent("Cancel Network");
        RequestManager
                .getInstance(activity)
                .cancelAllRequests();
        activity.finish();
        dialog.dismiss();
        UiHelper.animateCircle(activity);
    }
}
