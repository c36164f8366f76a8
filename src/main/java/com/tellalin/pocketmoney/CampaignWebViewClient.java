/*
 * Keeps the offer page's WebView and its progress dialog in step, and sends the first Play Store
 * link it meets, in market or web form, to an outside app. Every link is loaded inside the same
 * view, so each navigation passes through onPageStarted. There the dialog is created or dismissed
 * and store links are caught. The dialog, the web view and the showLoadingDialog flag live on the
 * fragment and are shared with its other helpers. canRedirect is the only state this class
 * changes.
 */
package com.tellalin.pocketmoney;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.UiHelper;

class CampaignWebViewClient extends WebViewClient {
    private final DialogInterface.OnCancelListener cancelListener;
    /**
     * Starts true and turns false at the first store link. Once it is false, store links load in
     * the view and no wait dialog is opened, so a store page that failed to open outside cannot
     * loop back into another redirect.
     */
    boolean canRedirect;
    final OfferDetailFragment fragment;

    CampaignWebViewClient(OfferDetailFragment offerDetailFragment, DialogInterface.OnCancelListener onCancelListener) {
        this.canRedirect = true;
        this.fragment = offerDetailFragment;
        this.cancelListener = onCancelListener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
                this.fragment.progressDialog.dismiss();
            }
            // Clearing showLoadingDialog stops LoadingDialogRunnable from opening its dialog once a
            // page has finished.
            this.fragment.showLoadingDialog = false;
            super.onPageFinished(view, url);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            // A dialog is built only when none is showing, so repeated page starts reuse the one
            // already on screen.
            if (this.fragment.progressDialog == null || !this.fragment.progressDialog.isShowing()) {
                this.fragment.progressDialog = UiHelper.createProgressDialog(this.fragment.getActivity());
                this.fragment.progressDialog.setOnCancelListener(this.cancelListener);
            }
            // After the redirect has happened, any dialog still open is closed so later pages load
            // without one.
            if (!this.canRedirect && this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
                this.fragment.progressDialog.dismiss();
            }
            // The first Play Store link met is handed to the store app once
            if (url.toString().contains("market://details") && this.canRedirect) {
                // Loading stops before the flag is cleared and the intent fires, so the view does
                // not go on loading the store link itself.
                this.fragment.webView.stopLoading();
                this.canRedirect = false;
                if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
                    this.fragment.progressDialog.dismiss();
                }
                // With no app to handle the link, its Google Play web page loads here instead and
                // canRedirect stays false.
                try {
                    MixpanelTracker.getInstance().trackEvent("Campaign URL Loaded");
                    this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url.toString())));
                    UiHelper.animateSlideRight(this.fragment.getActivity());
                } catch (ActivityNotFoundException e) {
                    this.fragment.webView.loadUrl(url.replace("market://", "https://play.google.com/store/apps/"));
                }
            } else if (url.toString().contains("https://play.google.com/store/apps/") && this.canRedirect) {
                url = url.replace("https://play.google.com/store/apps/", "market://");
                this.fragment.webView.stopLoading();
                this.canRedirect = false;
                if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
                    this.fragment.progressDialog.dismiss();
                }
                try {
                    MixpanelTracker.getInstance().trackEvent("Campaign URL Loaded");
                    this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url.toString())));
                    UiHelper.animateSlideRight(this.fragment.getActivity());
                } catch (ActivityNotFoundException e2) {
                    this.fragment.webView.loadUrl(url.replace("market://", "https://play.google.com/store/apps/"));
                }
            } else if ((this.fragment.progressDialog == null || (this.fragment.progressDialog != null && !this.fragment.progressDialog.isShowing())) && this.canRedirect) {
                this.fragment.progressDialog = ProgressDialog.show(this.fragment.getActivity(), "", this.fragment.getString(R.string.please_wait), true, true, this.cancelListener);
            }
            super.onPageStarted(view, url, favicon);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
