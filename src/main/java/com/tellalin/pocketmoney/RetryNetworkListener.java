/*
 * Retries the failed deals request from the error dialog and records the retry.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

import com.android.volley.Request;
import com.tellalin.pocketmoney.util.MixpanelTracker;

/**
 * Listener to retry network request
 */
class RetryNetworkListener implements DialogInterface.OnClickListener {
    final MyDealsListFragment fragment;

    RetryNetworkListener(MyDealsListFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
        MixpanelTracker.getInstance().trackEvent(
        		"Retry Network");
        // The failed result stepped page back, so this asks for the same page again: 3 fails and
        // becomes 2, and this makes it 3.
        fragment.page = fragment.page + 1;
        ApiClient.getInstance().requestOrderPage(fragment.getActivity(),
            fragment.page, fragment, Request.Priority.HIGH,
                "my_deals", fragment.orderId,fragment.orderType);
        dialog.dismiss();
    }
}
