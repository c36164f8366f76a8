/*
 * Touch listener that advances the fragment's showcase on every touch and returns false, so the
 * touched view still receives and handles the event.
 */
package com.tellalin.pocketmoney;

import android.view.MotionEvent;
import android.view.View;

class FragmentTouchListener implements View.OnTouchListener {
    final CampaignListFragment fragment;

    FragmentTouchListener(CampaignListFragment campaignListFragment) {
        this.fragment = campaignListFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.fragment.advanceShowcase();
        return false;
    }
}
