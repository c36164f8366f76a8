package com.tellalin.pocketmoney;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tellalin.pocketmoney.util.UiHelper;

/**
 * Web client of the checkout page. Every page of the checkout loads inside the web view, with a
 * progress dialog while it loads; the page reports the result through PaymentResultBridge.
 */
class CartWebViewClient extends WebViewClient {
	final CartPayment activity;
	private ProgressDialog progressDialog;

	CartWebViewClient(CartPayment activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = UiHelper.createProgressDialog(activity);
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onPageFinished(view, url);
	}
}
