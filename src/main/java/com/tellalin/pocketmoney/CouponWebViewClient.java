/*
 * Manages the coupon web view's progress dialog and sends store links to the app instead. A dialog
 * is created with the shared cancel listener when a page starts, and dismissed when a page
 * finishes. Store links are caught in shouldOverrideUrlLoading, which always returns false, so the
 * web view still loads every URL itself.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tellalin.pocketmoney.util.TellalinLogger;
import com.tellalin.pocketmoney.util.UiHelper;

import java.net.URISyntaxException;

class CouponWebViewClient extends WebViewClient {
    final CouponActivity activity;
    private final DialogInterface.OnCancelListener cancelListener;

    CouponWebViewClient(CouponActivity couponActivity, DialogInterface.OnCancelListener cancelListener) {
        this.activity = couponActivity;
        this.cancelListener = cancelListener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            if (activity.progressDialog != null
                && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            super.onPageFinished(view, url);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            // A new dialog is built only when none is showing, so redirects that start several
            // pages do not stack dialogs.
            if (activity.progressDialog == null
                || !activity.progressDialog.isShowing()) {
                activity.progressDialog = UiHelper.createProgressDialog(activity.activityRef);
                activity.progressDialog.setOnCancelListener(cancelListener);
            }
            super.onPageStarted(view, url, favicon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("intent://")) {
            TellalinLogger.logDebug("Intent Scheme ===== " + url);
            Intent intent;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                activity.packageName = intent.getPackage();
                String playStoreUrl = "market://search?q=pname:" + activity.packageName;

                activity.launchOrInstall(playStoreUrl);

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else if (url.toString().contains("market://details")) {

            // isFirstLoad makes only the first store redirect stop the page, close the dialog and
            // launch. Any later store link is just loaded.
            if (activity.isFirstLoad) {
                if (activity.webView != null)
                    activity.webView.stopLoading();

                activity.isFirstLoad = false;
                if (activity.progressDialog != null
                    && activity.progressDialog.isShowing())
                    activity.progressDialog.dismiss();
                activity.launchOrInstall(url);
            }

        } else if (url.toString().contains("https://play.google.com/store/apps/")) {

            if (activity.isFirstLoad) {
                TellalinLogger.logDebug("Replacing playstore web url to playstore app scheme");
                String urlHere = url.toString().replace("https://play.google.com/store/apps/", "market://");
                if (activity.webView != null)
                    activity.webView.stopLoading();
                activity.isFirstLoad = false;
                if (activity.progressDialog != null
                    && activity.progressDialog.isShowing())
                    activity.progressDialog.dismiss();
                activity.launchOrInstall(urlHere);
            }

        }
        return false;
    }
}
