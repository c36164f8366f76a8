package com.tellalin.pocketmoney;

import android.content.DialogInterface;

import com.tellalin.pocketmoney.util.MixpanelTracker;

class CampaignRetryNetworkListener implements DialogInterface.OnClickListener {
    final CampaignListFragment fragment;

    CampaignRetryNetworkListener(CampaignListFragment campaignListFragment) {
        this.fragment = campaignListFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Retry only logs and dismisses the dialog, unlike OfferListCancelNetworkListener, which also
        // finishes the activity.
        MixpanelTracker.getInstance().trackEvent("Retry Network");
        dialog.dismiss();
    }
}
