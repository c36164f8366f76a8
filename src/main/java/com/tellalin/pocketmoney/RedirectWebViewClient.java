/*
 * Steers the redirect activity's web view through an offer flow by watching for marker substrings
 * in URLs. Store links open the store app, "webredirect" links open an outside viewer, "self"
 * links are trimmed, and the three error hosts close the screen with a message. A URL containing
 * "thank" ends the activity with result 38. The supportsOverview flag picks the hook: when it is
 * false, markers are handled in onPageStarted; when it is true, they are handled in
 * shouldOverrideUrlLoading. Both hooks share the activity's progressDialog and loading flag.
 */
package com.tellalin.pocketmoney;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ncashapp.indo1.R;

class RedirectWebViewClient extends WebViewClient {
    final ScreenRedirect activity;

    RedirectWebViewClient(ScreenRedirect redirect) {
        activity = redirect;
    }

    public void onPageFinished(WebView view, String url) {
        try {
            // The dialog is dismissed only if loading is set and a dialog is currently showing, so
            // a missing dialog is safe here.
            if (activity.loading && activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            // pageLoaded ensures that only the first "thank" page sets the result and finishes;
            // later matching pages are ignored.
            if (url.contains("thank") && !activity.pageLoaded) {
                activity.pageLoaded = true;
                activity.setResult(38);
                activity.finish();
            }
            super.onPageFinished(view, url);
        } catch (Exception exception) {
            return;
        }
    }

    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        try {
            // Any dialog from a previous start is dismissed before a new one is shown, so at most
            // one dialog is open. The new dialog cannot be cancelled by the user.
            if (activity.loading) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing())
                    activity.progressDialog.dismiss();
                activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.txtLoading));
                activity.progressDialog.setCancelable(false);
            }
            if (!activity.supportsOverview) {
                // A URL matches if it contains "appinstall" anywhere or a store details link.
                if (url.contains("appinstall") || url.contains("market://details?")) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        activity.startActivity(intent);
                        activity.finish();
                    } catch (ActivityNotFoundException activitynotfoundexception) {
                        // With no store app, the store link opens as its Google Play web page. A link that
                        // no app opens only closes this screen.
                        try {
                            Uri webUri = Uri.parse(url.replace("market://", "https://play.google.com/store/apps/"));
                            Intent webIntent = new Intent("android.intent.action.VIEW", webUri);
                            activity.startActivity(webIntent);
                        } catch (ActivityNotFoundException noviewer) {
                            noviewer.printStackTrace();
                        }
                        activity.finish();
                    }
                    // This reload runs on both outcomes above, after finish() has already been
                    // requested.
                    activity.webView.loadUrl(activity.requestUrl);
                } else if (url.contains("webredirect")) {
                    String trimmedUrl = url.substring(0, url.lastIndexOf('/'));
                    Intent redirectIntent = new Intent("android.intent.action.VIEW");
                    redirectIntent.setData(Uri.parse(url));
                    activity.startActivity(redirectIntent);
                    activity.webView.loadUrl(activity.requestUrl);
                    // The full URL goes to the outside viewer, while the trimmed URL is what
                    // super.onPageStarted receives below.
                    url = trimmedUrl;
                } else if (url.contains("self")) {
                    String trimmedUrl = url.substring(0, url.lastIndexOf('/'));
                    url = trimmedUrl;
                } else if (url.contains("http://alreadyavailed"))
                    activity.abortWithError(activity.getResources().getString(R.string.self_url_msg_already_avail));
                else if (url.contains("http://nooffer"))
                    activity.abortWithError(activity.getResources().getString(R.string.self_url_survey_out));
                else if (url.contains("http://unknown"))
                    activity.abortWithError(activity.getResources().getString(R.string.self_url_unknow_error));
            }
            // The url passed to super here may be the trimmed form set above.
            super.onPageStarted(view, url, bitmap);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returning true stops the web view from loading the URL itself; the super call returns the
     * default result, which lets the web view load it.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The loading dialog is dismissed on every navigation, whichever way the flag below goes.
        if (activity.loading && activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        // Marker handling happens here only when supportsOverview is set; otherwise onPageStarted
        // handles the markers.
        if (activity.supportsOverview) {
            if (url.contains("appinstall") || url.contains("market://details?")) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    activity.startActivity(intent);
                    activity.finish();
                } catch (ActivityNotFoundException activitynotfoundexception) {
                    // With no store app, the store link opens as its Google Play web page. A link that
                    // no app opens only closes this screen.
                    try {
                        Uri webUri = Uri.parse(url.replace("market://", "https://play.google.com/store/apps/"));
                        Intent webIntent = new Intent("android.intent.action.VIEW", webUri);
                        activity.startActivity(webIntent);
                    } catch (ActivityNotFoundException noviewer) {
                        noviewer.printStackTrace();
                    }
                    activity.finish();
                }
                // The store link is consumed in every case, whether an app opened it or the screen
                // just closed.
                return true;
            }
            // The whole URL goes to an outside VIEW intent, and the web view stays on its current
            // page.
            if (url.contains("webredirect")) {
                String trimmedUrl = url.substring(0, url.lastIndexOf('/'));
                Intent redirectIntent = new Intent("android.intent.action.VIEW");
                redirectIntent.setData(Uri.parse(url));
                activity.startActivity(redirectIntent);
                return true;
            }
            if (url.contains("self")) {
                String trimmedUrl = url.substring(0, url.lastIndexOf('/'));
                return super.shouldOverrideUrlLoading(view, trimmedUrl);
            }
            if (url.contains("http://alreadyavailed")) {
                activity.abortWithError(activity.getResources().getString(R.string.self_url_msg_already_avail));
                return true;
            }
            if (url.contains("http://nooffer")) {
                activity.abortWithError(activity.getResources().getString(R.string.self_url_survey_out));
                return true;
            }
            if (url.contains("http://unknown")) {
                activity.abortWithError(activity.getResources().getString(R.string.self_url_unknow_error));
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
