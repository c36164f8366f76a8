/*
 * When a dialog is cancelled, loads the fragment's offers with loadOffers(false), shows the
 * refresh spinner and stores the current tag as the SessionStore user id. These are the same steps
 * DistanceCancelListener takes, minus cancelling getDistance requests.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;
import android.util.TypedValue;

import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.util.SessionStore;

class RefreshCancelListener implements DialogInterface.OnCancelListener {
    final CampaignListFragment fragment;

    RefreshCancelListener(CampaignListFragment campaignListFragment) {
        this.fragment = campaignListFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.fragment.loadOffers(false);
        // Converts 24 dp to pixels with the display metrics and uses the result as the
        // spinner's end offset.
        this.fragment.swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, this.fragment.getResources().getDisplayMetrics()));
        this.fragment.swipeRefreshLayout.setRefreshing(true);
        // currentIndex is 1-based, so the first page reads tag index 0.
        SessionStore.getInstance().setUserId(OfferManager.getInstance().getTags().get(this.fragment.currentIndex - 1).getTag());
    }
}
