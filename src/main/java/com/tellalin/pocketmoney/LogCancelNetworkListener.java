/*
 * Dialog button handler that records a Cancel Network event in Mixpanel and nothing more. Unlike
 * OfferListCancelNetworkListener, it neither finishes the activity nor dismisses the dialog
 * itself.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

import com.tellalin.pocketmoney.util.MixpanelTracker;

class LogCancelNetworkListener implements DialogInterface.OnClickListener {
    final CampaignListFragment fragment;

    LogCancelNetworkListener(CampaignListFragment campaignListFragment) {
        this.fragment = campaignListFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        MixpanelTracker.getInstance().trackEvent("Cancel Network");
    }
}
