/*
 * Callback that calls setDrawerOpen(false) on the fragment each time it fires, and does nothing
 * else.
 */
package com.tellalin.pocketmoney;

import com.tellalin.pocketmoney.util.Callback;

class DrawerOpenCallback implements Callback {
    final CampaignListFragment fragment;

    DrawerOpenCallback(CampaignListFragment campaignListFragment) {
        this.fragment = campaignListFragment;
    }

    @Override
    public void onCallback() {
        this.fragment.setDrawerOpen(false);
    }
}
