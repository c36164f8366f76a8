/*
 * Trigger listener that calls setDrawerOpen(true) on the fragment each time it fires, and keeps no
 * state of its own.
 */
package com.tellalin.pocketmoney;

import com.tellalin.pocketmoney.util.OnTriggerListener;

class ShowLoadingCallback implements OnTriggerListener {
    final CampaignListFragment fragment;

    ShowLoadingCallback(CampaignListFragment campaignListFragment) {
        this.fragment = campaignListFragment;
    }

    @Override
    public void onTrigger() {
        // Counterpart of DrawerOpenCallback, which passes false instead.
        this.fragment.setDrawerOpen(true);
    }
}
