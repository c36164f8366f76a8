package com.tellalin.pocketmoney;

import android.support.v4.view.ViewPager;

class OfferPageChangeListener implements ViewPager.OnPageChangeListener {
    final OfferDTOListActivity activity;

    OfferPageChangeListener(OfferDTOListActivity offerDTOListActivity) {
        this.activity = offerDTOListActivity;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Fragments are enabled only while the pager is idle; any other scroll state
        // disables them.
        this.activity.setFragmentsEnabled(state == ViewPager.SCROLL_STATE_IDLE);
    }
}
