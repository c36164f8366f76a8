package com.tellalin.pocketmoney;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ncashapp.indo1.R;

/**
 * Routes redirect-page URLs. Store and install links open outside, marker URLs abort with a
 * message, and a "thank" page ends the screen. supportsOverview decides which hook does the
 * routing.
 */
class RedirectWebViewClient extends WebViewClient {
    final ScreenRedirect activity;

    RedirectWebViewClient(ScreenRedirect redirect) {
        activity = redirect;
    }

    public void onPageFinished(WebView webview, String s) {
        try {
            // The loading dialog closes when any page finishes.
            if (activity.loading && activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            // pageLoaded makes the "thank" result fire once, even if more finish events arrive
            // before the activity closes.
            if (s.contains("thank") && !activity.pageLoaded) {
                activity.pageLoaded = true;
                // Result code 38 goes to the caller of this screen.
                activity.setResult(38);
                activity.finish();
            }
            super.onPageFinished(webview, s);
        } catch (Exception exception) {
            return;
        }
    }

    public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        try {
            // Each page start replaces any showing dialog with a new, non-cancelable one, so at
            // most one dialog is open.
            if (activity.loading) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing())
                    activity.progressDialog.dismiss();
                activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.txtLoading));
                activity.progressDialog.setCancelable(false);
            }
            // Without supportsOverview the URL routing happens here at page start; with it,
            // routing happens in shouldOverrideUrlLoading.
            if (!activity.supportsOverview) {
                // Install and store links go to an external viewer, and this screen finishes.
                if (s.contains("appinstall") || s.contains("market://details?")) {
                    try {
                        Uri urieval = Uri.parse(s);
                        Intent intent = new Intent("android.intent.action.VIEW", urieval);
                        activity.startActivity(intent);
                        activity.finish();
                    } catch (ActivityNotFoundException activitynotfoundexception) {
                        // With no store app, the store link opens as its Google Play web page. A link that
                        // no app opens only closes this screen.
                        try {
                            Uri urieval1 = Uri.parse(s.replace("market://", "https://play.google.com/store/apps/"));
                            Intent intent1 = new Intent("android.intent.action.VIEW", urieval1);
                            activity.startActivity(intent1);
                        } catch (ActivityNotFoundException noviewer) {
                            noviewer.printStackTrace();
                        }
                        activity.finish();
                    }
                    activity.webView.loadUrl(activity.requestUrl);
                } else if (s.contains("webredirect")) {
                    String s2 = s.substring(0, s.lastIndexOf('/'));
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse(s));
                    activity.startActivity(intent2);
                    activity.webView.loadUrl(activity.requestUrl);
                    // The trimmed URL is the one passed to the superclass call below.
                    s = s2;
                } else if (s.contains("self")) {
                    String s1 = s.substring(0, s.lastIndexOf('/'));
                    s = s1;
                } else if (s.contains("http://alreadyavailed"))
                    activity.abortWithError(activity.getResources().getString(R.string.self_url_msg_already_avail));
                else if (s.contains("http://nooffer"))
                    activity.abortWithError(activity.getResources().getString(R.string.self_url_survey_out));
                else if (s.contains("http://unknown"))
                    activity.abortWithError(activity.getResources().getString(R.string.self_url_unknow_error));
            }
            super.onPageStarted(webview, s, bitmap);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returning true means the WebView does not load the URL itself.
     */
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        if (activity.loading && activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        if (activity.supportsOverview) {
            if (s.contains("appinstall") || s.contains("market://details?")) {
                try {
                    Uri urieval = Uri.parse(s);
                    Intent intent = new Intent("android.intent.action.VIEW", urieval);
                    activity.startActivity(intent);
                    activity.finish();
                } catch (ActivityNotFoundException activitynotfoundexception) {
                    // With no store app, the store link opens as its Google Play web page. A link that
                    // no app opens only closes this screen.
                    try {
                        Uri urieval1 = Uri.parse(s.replace("market://", "https://play.google.com/store/apps/"));
                        Intent intent1 = new Intent("android.intent.action.VIEW", urieval1);
                        activity.startActivity(intent1);
                    } catch (ActivityNotFoundException noviewer) {
                        noviewer.printStackTrace();
                    }
                    activity.finish();
                }
                return true;
            }
            if (s.contains("webredirect")) {
                String s2 = s.substring(0, s.lastIndexOf('/'));
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse(s));
                activity.startActivity(intent2);
                return true;
            }
            // For "self" URLs the superclass decides, given the trimmed URL.
            if (s.contains("self")) {
                String s1 = s.substring(0, s.lastIndexOf('/'));
                return super.shouldOverrideUrlLoading(webview, s1);
            }
            if (s.contains("http://alreadyavailed")) {
                activity.abortWithError(activity.getResources().getString(R.string.self_url_msg_already_avail));
                return true;
            }
            if (s.contains("http://nooffer")) {
                activity.abortWithError(activity.getResources().getString(R.string.self_url_survey_out));
                return true;
            }
            if (s.contains("http://unknown")) {
                activity.abortWithError(activity.getResources().getString(R.string.self_url_unknow_error));
                return true;
            } else {
                return super.shouldOverrideUrlLoading(webview, s);
            }
        } else {
            // Without supportsOverview the default handling applies, and routing happens in
            // onPageStarted instead.
            return super.shouldOverrideUrlLoading(webview, s);
        }
    }
}
