/*
 * Records a cancel from the network error dialog and sends nothing. The page number stays stepped
 * back, so a later load asks for the failed page again.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

import com.tellalin.pocketmoney.util.MixpanelTracker;

/**
 * Listener to cancel the retry
 */
class CancelNetworkListener implements DialogInterface.OnClickListener {
    final MyDealsListFragment fragment;

    CancelNetworkListener(MyDealsListFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
        MixpanelTracker.getInstance().trackEvent(
        		"Cancel Network");
    }
}
