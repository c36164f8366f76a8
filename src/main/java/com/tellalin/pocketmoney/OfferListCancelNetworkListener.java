/*
 * Dialog button handler that records Cancel Network in Mixpanel, finishes the list activity and
 * then dismisses the dialog, so cancelling leaves the screen.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

import com.tellalin.pocketmoney.util.MixpanelTracker;

class OfferListCancelNetworkListener implements DialogInterface.OnClickListener {
    final OfferDTOListActivity activity;

    OfferListCancelNetworkListener(OfferDTOListActivity offerDTOListActivity) {
        this.activity = offerDTOListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        MixpanelTracker.getInstance().trackEvent("Cancel Network");
        this.activity.finish();
        dialog.dismiss();
    }
}
