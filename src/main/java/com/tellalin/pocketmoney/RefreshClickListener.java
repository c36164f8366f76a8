/*
 * Click listener that only advances the fragment's showcase, the same action FragmentTouchListener
 * takes on a touch.
 */
package com.tellalin.pocketmoney;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final CampaignListFragment fragment;

    RefreshClickListener(CampaignListFragment campaignListFragment) {
        this.fragment = campaignListFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.advanceShowcase();
    }
}
