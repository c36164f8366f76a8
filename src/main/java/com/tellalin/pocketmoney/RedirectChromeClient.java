package com.tellalin.pocketmoney;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RedirectChromeClient extends WebChromeClient {
    final ScreenRedirect activity;

    RedirectChromeClient(ScreenRedirect redirect) {
        super();
        activity = redirect;
    }

    /**
     * 8 is View.GONE and 0 is View.VISIBLE. The bar reappears for each new load and hides once
     * progress equals maxProgress.
     */
    public void onProgressChanged(WebView webview, int i) {
        if (activity.progressBar.getVisibility() == 8)
            activity.progressBar.setVisibility(0);
        updateProgress(i);
        if (i == activity.maxProgress)
            activity.progressBar.setVisibility(8);
        super.onProgressChanged(webview, i);
    }

    public void updateProgress(int i) {
        activity.progressBar.setProgress(i);
    }
}
