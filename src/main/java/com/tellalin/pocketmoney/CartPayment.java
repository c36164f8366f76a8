/*
 * Shows the store checkout page in a WebView. The URL carries the common and auth query parameters
 * from UrlBuilder. JavaScript, DOM storage and script-opened windows are enabled,
 * PaymentResultBridge is exposed to page scripts, and CartWebViewClient gets the page navigation.
 * Back slides left, and onStart and onStop report to the global tracker.
 */
package com.tellalin.pocketmoney;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.UiHelper;
import com.tellalin.pocketmoney.util.UrlBuilder;

@SuppressLint("SetJavaScriptEnabled")
public class CartPayment extends BaseFragmentActivity
{

	private WebView webView;

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		UiHelper.animateSlideLeft(this);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cart_payment);
		// The drawer is disabled, so toolbar home finishes this screen with a slide-left
		// animation.
		super.setupDrawer(false, getString(R.string.cart_payment), true, false, MenuItemType.MY_CART.toString());

		webView = (WebView) findViewById(R.id.webView1);

		// The common parameters come first, then "&", then the auth parameters for this context.
		String url = "https://www.shop.example/checkout?" + UrlBuilder.commonParams() + "&" + UrlBuilder.authParams(this);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach the bridge as window.Android. From API 17 on, only its methods
		// annotated with @JavascriptInterface are callable.
		webView.addJavascriptInterface(new PaymentResultBridge(this, this), "Android");
		webView.getSettings().setSupportMultipleWindows(true);
		// Together with multiple-window support, this lets page scripts open new windows without a
		// user gesture.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new CartWebViewClient(this));
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);

		// Loads only after all settings, the bridge and the client are in place, so the first page
		// already has them.
		webView.loadUrl(url);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		PocketMoneyApp.getGlobalTracker(this).reportActivityStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		PocketMoneyApp.getGlobalTracker(this).reportActivityStop(this);
	}

}
