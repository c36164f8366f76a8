/*
 * When the progress dialog is cancelled, stops the coupon activity's web view from loading. It
 * does nothing if the web view is null.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

class CouponDialogCancelListener implements DialogInterface.OnCancelListener {
    final CouponActivity activity;

    CouponDialogCancelListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.webView != null)
            activity.webView.stopLoading();
    }
}
