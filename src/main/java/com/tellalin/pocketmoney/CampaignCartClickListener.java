/*
 * Opens the cart screen from the campaign list on click, starting MyCartActivity for a result with
 * request code 48 and then running the slide-right transition on the fragment's activity.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.view.View;

import com.tellalin.pocketmoney.util.UiHelper;

class CampaignCartClickListener implements View.OnClickListener {
    final CampaignListFragment fragment;

    CampaignCartClickListener(CampaignListFragment campaignListFragment) {
        this.fragment = campaignListFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), MyCartActivity.class);
        this.fragment.startActivityForResult(intent, 48);
        UiHelper.animateSlideRight(this.fragment.getActivity());
    }
}
