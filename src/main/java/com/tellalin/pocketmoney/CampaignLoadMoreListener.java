/*
 * Decides, when the list asks for another page, whether to fetch it. Nothing is fetched once the
 * current page reaches the page count, or while SessionStore holds a user id or an auth token; in
 * the last two cases a toast shows the held value. Otherwise the current tag is stored as the auth
 * token, and the next page is fetched either through the fragment or straight from ApiClient.
 */
package com.tellalin.pocketmoney;

import android.widget.Toast;

import com.android.volley.Request;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.ui.LoadMoreListener;
import com.tellalin.pocketmoney.util.SessionStore;

/**
 * Load-more handler for the fragment's list. Every branch that starts no request calls
 * onLoadComplete.
 */
class CampaignLoadMoreListener implements LoadMoreListener {
    final CampaignListFragment fragment;

    CampaignLoadMoreListener(CampaignListFragment campaignListFragment) {
        this.fragment = campaignListFragment;
    }

    @Override
    public void onLoadMore() {
        // A null adapter or currentPage >= pageCount means there is nothing to append; for
        // example, page 3 of 3 stops here.
        if (this.fragment.adapter == null || this.fragment.offerPageState.getPageCount() <= this.fragment.offerPageState.getCurrentPage()) {
            this.fragment.listView.onLoadComplete();
        } else if (SessionStore.getInstance().getUserId() != null) {
            this.fragment.listView.onLoadComplete();
            Toast.makeText(this.fragment.getActivity(), String.format(this.fragment.getString(R.string.already_refreshing_category), SessionStore.getInstance().getUserId()), Toast.LENGTH_SHORT).show();
        } else if (SessionStore.getInstance().getAuthToken() != null) {
            this.fragment.listView.onLoadComplete();
            Toast.makeText(this.fragment.getActivity(), String.format(this.fragment.getString(R.string.already_loading_category), SessionStore.getInstance().getAuthToken()), Toast.LENGTH_SHORT).show();
        } else if (this.fragment.offerPageState.getCurrentPage() < this.fragment.offerPageState.getPageCount()) {
            if (OfferManager.getInstance().getTags() != null) {
                // currentIndex is 1-based, hence the -1. The tag is stored as the auth token
                // before the request starts.
                SessionStore.getInstance().setAuthToken(OfferManager.getInstance().getTags().get(this.fragment.currentIndex - 1).getTag());
            } else {
                SessionStore.getInstance().setAuthToken("");
            }
            if (OfferManager.getInstance().getTags() != null) {
                // With tags, the fragment's loadOffers(true) builds the request. Without them,
                // page currentPage + 1 is requested with an empty tag, for example page 2 after
                // page 1.
                this.fragment.loadOffers(true);
            } else {
                ApiClient.getInstance().requestCampaigns(this.fragment.getActivity(), this.fragment.offerPageState.getCurrentPage() + 1, this.fragment, Request.Priority.HIGH, "");
            }
        }
    }
}
