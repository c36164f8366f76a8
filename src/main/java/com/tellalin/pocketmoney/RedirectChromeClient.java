/*
 * Mirrors a web view's load progress in the redirect activity's progress bar. Each progress
 * callback shows the bar, sets its value, and hides it again when the value reaches the activity's
 * maxProgress.
 */
package com.tellalin.pocketmoney;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RedirectChromeClient extends WebChromeClient {
    final ScreenRedirect activity;

    RedirectChromeClient(ScreenRedirect redirect) {
        activity = redirect;
    }

    /**
     * The bar reappears for each new load and hides once progress equals maxProgress.
     */
    public void onProgressChanged(WebView webview, int newProgress) {
        if (activity.progressBar.getVisibility() == View.GONE)
            activity.progressBar.setVisibility(View.VISIBLE);
        updateProgress(newProgress);
        // WebView reports progress from 0 to 100, so for example a maxProgress of 100 hides the
        // bar when the load completes; a maxProgress the view never reports leaves the bar
        // showing.
        if (newProgress == activity.maxProgress)
            activity.progressBar.setVisibility(View.GONE);
        super.onProgressChanged(webview, newProgress);
    }

    public void updateProgress(int progress) {
        activity.progressBar.setProgress(progress);
    }
}
