/*
 * Retry handler for the verification screen's network dialog. It logs the retry, closes the dialog
 * and sends request 1 with the referral callback again.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.volley.Request;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.PreferenceStore;

class VerifyRetryClickListener implements DialogInterface.OnClickListener {

    private final VerifyUserActivity activity;

    VerifyRetryClickListener(VerifyUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MixpanelTracker.getInstance().trackEvent("Retry Network");
        dialog.dismiss();
        // The flag is cleared first and set again only on the unverified path, so it ends true
        // only when the retry still waits on verification.
        activity.connectionFailed = false;
        // A verified user moves on to the offer list, marked as coming from splash, without
        // waiting for the request. The first-time flag is then cleared and this screen finished.
        if (activity.verified) {
            ApiClient.getInstance().requestWithReferralCallback(activity, 1,
                    activity, Request.Priority.NORMAL, "");
            Intent intent = new Intent(activity, OfferDTOListActivity.class);
            intent.putExtra("from_splash", true);
            activity.startActivity(intent);
            PreferenceStore.getInstance(activity).setFirstTime(false);
            activity.finish();
        } else {
            activity.connectionFailed = true;
            ApiClient.getInstance().requestWithReferralCallback(activity, 1,
                    activity, Request.Priority.NORMAL, "");
        }
    }

}
