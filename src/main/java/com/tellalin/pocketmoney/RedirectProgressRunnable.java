/*
 * Shows a non-titled "Loading" ProgressDialog over the redirect activity, but only while its
 * loading flag is set. The dialog is stored in activity.progressDialog, which
 * RedirectWebViewClient later dismisses or replaces.
 */
package com.tellalin.pocketmoney;

import android.app.ProgressDialog;

import com.ncashapp.indo1.R;

class RedirectProgressRunnable implements Runnable {
    final ScreenRedirect activity;

    RedirectProgressRunnable(ScreenRedirect redirect) {
        activity = redirect;
    }

    public void run() {
        if (activity.loading)
            activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.Loading));
    }
}
