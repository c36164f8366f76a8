/*
 * Runs when the dialog from the GPS check in CategoryRefreshListener is cancelled, and loads the
 * page's offers without waiting for location. Pending getDistance requests are cancelled,
 * loadOffers(false) runs and the spinner is shown 24 dp down. The current tag is then stored as
 * the SessionStore user id, which makes CategoryRefreshListener refuse refreshes for other tags.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;
import android.util.TypedValue;

import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.util.SessionStore;

class DistanceCancelListener implements DialogInterface.OnCancelListener {
    final CategoryRefreshListener owner;

    DistanceCancelListener(CategoryRefreshListener categoryRefreshListener) {
        this.owner = categoryRefreshListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RequestManager.getInstance(this.owner.fragment.getActivity()).cancelRequests("getDistance");
        this.owner.fragment.loadOffers(false);
        this.owner.fragment.swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, this.owner.fragment.getResources().getDisplayMetrics()));
        this.owner.fragment.swipeRefreshLayout.setRefreshing(true);
        SessionStore.getInstance().setUserId(OfferManager.getInstance().getTags().get(this.owner.fragment.currentIndex - 1).getTag());
    }
}
