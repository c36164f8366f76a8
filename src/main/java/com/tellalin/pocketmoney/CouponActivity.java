package com.tellalin.pocketmoney;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.TellalinLogger;
import com.tellalin.pocketmoney.util.UiHelper;

/**
 * Opens a coupon URL in a WebView. launchOrInstall launches the given package if it is installed;
 * otherwise it opens the coupon URL externally, falling back to the package's Google Play page.
 */
public class CouponActivity extends BaseFragmentActivity {

	ProgressDialog progressDialog;
	CouponActivity activityRef;
	WebView webView;

	boolean isFirstLoad = true;

	String packageName;

	boolean launched = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);

		super.setupDrawer(false, getString(R.string.app_name), true, false, MenuItemType.COUPONS.toString());

		activityRef = CouponActivity.this;
		setupWebView();
	}

	/**
	 * Launching the app if it is already installed, otherwise opening the
	 * coupon url or, failing that, the app's Google Play page
	 * 
	 * @param couponUrl
	 *            Url to open
	 */
	final void launchOrInstall(String couponUrl) {
		// checking if application available on device or not
		if (isPackageInstalled(packageName)) {
			TellalinLogger.logDebug("App is available on device, launching app");
			// launching application
			Intent launchIntent = activityRef.getPackageManager()
					.getLaunchIntentForPackage(packageName);
			// An installed app without a launcher activity has no intent to start.
			if (launchIntent != null)
				activityRef.startActivity(launchIntent);
			UiHelper.animateSlideRight(CouponActivity.this);
		} else {
			// if application is not available on device, then opening its url
			TellalinLogger
			.logDebug("App is not available on device, launching Google Play");
			try {
				MixpanelTracker.getInstance().trackEvent("Coupon URL Loaded");
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(couponUrl.toString())));
				UiHelper.animateSlideRight(activityRef);
			} catch (ActivityNotFoundException anfe) {
				// If the url can't be opened, open the play store link
				TellalinLogger.logError(anfe);
				String urlMarketApp = "https://play.google.com/store/apps/details?id="
						+ packageName;
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(urlMarketApp)));
				UiHelper.animateSlideRight(CouponActivity.this);
			}
		}
		// Runs on every path, so this screen never stays beneath the app or page it opened.
		finish();
	}

	private void setupWebView() {
		Intent urlIntent = getIntent();
		String url = urlIntent.getStringExtra("camp_url");
		packageName = urlIntent.getStringExtra("package_name");

		TellalinLogger.logDebug("Url received ===== " + url);
		TellalinLogger.logDebug("App Package Name ===== " + packageName);
		webView = (WebView) findViewById(R.id.couponWebView);

		// The settings are applied before loadCouponUrl so the first page already uses them.
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		loadCouponUrl(url);
	}

	/**
	 * Checks if the application is installed on device or not
	 * 
	 * @param pkgName
	 *            Package Name of app to check
	 * @return If app is available on device - true else false
	 */
	private boolean isPackageInstalled(String pkgName) {
		// Only NameNotFoundException clears the flag.
		boolean found = true;
		TellalinLogger.logDebug("App Package Name====== " + pkgName);
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			found = false;
		}
		return found;
	}

	/**
	 * Loading the url pass in argument
	 * 
	 * @param couponUrl
	 *            Url to load
	 */
	public void loadCouponUrl(String couponUrl) {

		CouponDialogCancelListener cancelListener = new CouponDialogCancelListener(
				CouponActivity.this);
		// The client is set before loadUrl so that it handles the first load.
		webView.setWebViewClient(new CouponWebViewClient(CouponActivity.this, cancelListener));
		webView.loadUrl(couponUrl);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView history first and closes the screen only when there is
		// none.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
			UiHelper.animateSlideLeft(CouponActivity.this);
		}

	}

}
