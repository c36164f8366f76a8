package com.tellalin.pocketmoney;

import android.app.ProgressDialog;

import com.ncashapp.indo1.R;

class LoadingDialogRunnable implements Runnable {
    final OfferDetailFragment fragment;

    LoadingDialogRunnable(OfferDetailFragment offerDetailFragment) {
        this.fragment = offerDetailFragment;
    }

    @Override
    public void run() {
        // The dialog shows only while showLoadingDialog is still set. The web client clears it
        // when a page finishes, so a late run shows nothing.
        if (this.fragment.showLoadingDialog) {
            this.fragment.progressDialog = ProgressDialog.show(this.fragment.getActivity(), "", this.fragment.getString(R.string.Loading));
        }
    }
}
