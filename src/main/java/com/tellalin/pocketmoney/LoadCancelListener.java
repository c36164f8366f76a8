/*
 * Stops the fragment's WebView from loading whenever a dialog this listener is attached to is
 * cancelled.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

class LoadCancelListener implements DialogInterface.OnCancelListener {
    final OfferDetailFragment fragment;

    LoadCancelListener(OfferDetailFragment offerDetailFragment) {
        this.fragment = offerDetailFragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.fragment.webView.stopLoading();
    }
}
