/*
 * When run, checks whether the list is scrolled to its end, and then either fetches the next page
 * or re-enables the drawer indicator. With more pages, it loads through the fragment when tags
 * exist, and otherwise asks ApiClient for currentPage + 1. With no pages left, it enables the
 * drawer indicator and logs a Campaign 0 event if the adapter is empty. Exceptions are printed and
 * swallowed.
 */
package com.tellalin.pocketmoney;

import com.android.volley.Request;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.util.DeviceUtils;

class LoadMoreChecker implements Runnable {
    final CampaignListFragment fragment;

    LoadMoreChecker(CampaignListFragment campaignListFragment) {
        this.fragment = campaignListFragment;
    }

    @Override
    public void run() {
        try {
            // Only act when the last list item is fully visible
            if (this.fragment.listView.getAdapter() != null && this.fragment.listView.getLastVisiblePosition() == this.fragment.listView.getAdapter().getCount() - 1 && this.fragment.listView.getChildAt(this.fragment.listView.getChildCount() - 1).getBottom() <= this.fragment.listView.getHeight()) {
                // More pages remain when pageCount exceeds currentPage. For example, page 2 of 5
                // fetches page 3, while page 5 of 5 falls to the else branch.
                if (this.fragment.adapter != null && this.fragment.offerPageState.getPageCount() > this.fragment.offerPageState.getCurrentPage()) {
                    try {
                        if (OfferManager.getInstance().getTags() != null) {
                            this.fragment.loadOffers(true);
                        } else {
                            ApiClient.getInstance().requestWithReferralCallback(this.fragment.getActivity(), this.fragment.offerPageState.getCurrentPage() + 1, this.fragment, Request.Priority.HIGH, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ((OfferDTOListActivity) this.fragment.getActivity()).drawerToggle.setDrawerIndicatorEnabled(true);
                    // An empty adapter after the last page is recorded as Campaign 0, both with
                    // the app's screen tracker and with DeviceUtils.
                    if (this.fragment.adapter != null && this.fragment.adapter.getCount() == 0) {
                        ((PocketMoneyApp) this.fragment.getActivity().getApplication()).trackScreenEvent(this.fragment.getActivity().getClass().getName(), "Event", "Record Event", "Campaign 0", null);
                        DeviceUtils.trackEvent(this.fragment.getActivity(), "Record event: Campaign 0", "Campaign 0");
                    }
                }
            } else {
                ((OfferDTOListActivity) this.fragment.getActivity()).drawerToggle.setDrawerIndicatorEnabled(true);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
