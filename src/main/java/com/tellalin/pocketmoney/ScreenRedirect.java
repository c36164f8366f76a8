/*
 * Shows a web page in an embedded WebView inside the drawer layout. onCreate takes the screen
 * title from the "title" extra, setupWebView configures the view and takes the URL from the
 * "request" extra, and loadRequestUrl attaches the page and chrome clients, starts the progress
 * runnable and loads that URL. Both steps read the launching intent's extras, so the intent must
 * carry them.
 */
package com.tellalin.pocketmoney;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ncashapp.indo1.R;

public class ScreenRedirect extends BaseFragmentActivity {

	WebView webView;
	ProgressBar progressBar;
	boolean loading = false;
	int maxProgress = 100;
	ProgressDialog progressDialog;
	String requestUrl = "";
	boolean supportsOverview;
	boolean pageLoaded;
	
	/**
	 * Enables JavaScript and built-in zoom. Wide viewport with overview mode lays a page out at
	 * its own viewport width, then zooms out to fit the screen. requestUrl becomes null when the
	 * "request" extra is absent.
	 */
	private void setupWebView() {
		progressDialog = new ProgressDialog(this);
		webView = (WebView) findViewById(R.id.wbRedirect);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			supportsOverview = true;
		} else {
			supportsOverview = false;
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		requestUrl = extras.getString("request");
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setOnTouchListener(new FocusOnTouchListener(this));
	}

	/**
	 * Stops the current load before the message dialog appears, so the page does not keep loading
	 * behind it.
	 */
	public void abortWithError(String message) {
		webView.stopLoading();
		AlertDialogHelper.showMessageFor(ScreenRedirect.this, message);
	}
	
	// Shows the progress bar and loads the requested URL.
	void loadRequestUrl() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// Starts at 10 of 100, so the bar is not empty when loading begins.
		progressBar.setProgress(10);
		progressBar.setMax(100);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new RedirectChromeClient(this));
		webView.setWebViewClient(new RedirectWebViewClient(this));

		// This runs from onCreate on the UI thread, so runOnUiThread runs the runnable at once
		// rather than queuing it.
		runOnUiThread(new RedirectProgressRunnable(this));

		webView.loadUrl(requestUrl);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_redirect);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		super.setupDrawer(false, extras.getString("title"), false, false,
				MenuItemType.WEBVIEW.toString());
		// setupWebView has to run first, because loadRequestUrl uses the webView and requestUrl
		// that it sets.
		setupWebView();
		loadRequestUrl();
	}

	@Override
	protected void onDestroy() {
		// A failure in stopLoading is only printed, so super.onDestroy still runs.
		try {
			webView.stopLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
