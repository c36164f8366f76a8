/*
 * Routes clicks on the hint drawer's controls, and does nothing while a showcase is displaying.
 * The up and down arrows close the activity's sliding drawer if it is open. The close icon hides
 * the hint layout and records in user settings that the hint was shown. The recharge image opens a
 * recharge screen.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.AppConfig;
import com.tellalin.pocketmoney.util.UiHelper;

class HintDrawerClickListener implements View.OnClickListener {
    final CampaignListFragment fragment;

    HintDrawerClickListener(CampaignListFragment campaignListFragment) {
        this.fragment = campaignListFragment;
    }

    @Override
    public void onClick(View v) {
        if (!this.fragment.userSettings.isShowcaseDisplaying()) {
            if (v.getId() == R.id.imgUpArrow) {
                if (((OfferDTOListActivity) this.fragment.getActivity()).slidingDrawer.isOpened()) {
                    ((OfferDTOListActivity) this.fragment.getActivity()).slidingDrawer.close();
                }
            } else if (v.getId() == R.id.imgCloseDrawer) {
                ((OfferDTOListActivity) this.fragment.getActivity()).hintDrawerLayout.setVisibility(View.GONE);
                this.fragment.userSettings.setStoreHintDisplay(Boolean.valueOf(true));
            } else if (v.getId() == R.id.imgDown) {
                if (((OfferDTOListActivity) this.fragment.getActivity()).slidingDrawer.isOpened()) {
                    ((OfferDTOListActivity) this.fragment.getActivity()).slidingDrawer.close();
                }
            } else if (v.getId() == R.id.rlRechargeImg) {
                Intent rechargeIntent;
                // Country id 1 opens RechargeActivity and any other id opens RechargeActivity_int;
                // both get the same flags and title extra.
                if (AppConfig.getInstance().getCountryId() == 1) {
                    rechargeIntent = new Intent(this.fragment.getActivity(), RechargeActivity.class);
                } else {
                    rechargeIntent = new Intent(this.fragment.getActivity(), RechargeActivity_int.class);
                }
                // CLEAR_TOP with SINGLE_TOP reuses a recharge activity already in the back stack
                // and finishes those above it, instead of stacking a second copy.
                rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                rechargeIntent.putExtra("screenTitle", "Recharge");
                this.fragment.getActivity().startActivity(rechargeIntent);
                UiHelper.animateSlideRight(this.fragment.getActivity());
            }
        }
    }
}
