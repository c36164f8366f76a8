package com.tellalin.pocketmoney;

import android.support.v4.view.ViewPager;

/**
 * Keeps the fragment's position in step with the pager, so the share entry and cart results use
 * the visible offer.
 */
class OfferPageListener implements ViewPager.OnPageChangeListener {
    final OfferDetailFragment fragment;

    OfferPageListener(OfferDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Updated while scrolling, not only once a page settles.
        fragment.position = position;
    }

    @Override
    public void onPageSelected(int position) {

    }
}
