/*
 * Shows the terms and conditions as HTML in a WebView. The text is cached for one day in the
 * "com.tellalin.app.pocketmoney" shared preferences, under t_c_text, with its fetch time in
 * t_c_time. onCreate shows the cached text when it is fresh and present. Otherwise it shows a
 * please-wait page and requests the text under the tag "t_c". onRequestResult stores and shows the
 * reply, or offers retry and cancel dialogs when the reply is null. Pressing back cancels a
 * pending "t_c" request.
 */
package com.tellalin.pocketmoney;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.DialogHelper;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.UiHelper;

public class ScreenTandC extends BaseFragmentActivity implements
		InstallCallback {

	private WebView termsWebView;

	/**
	 * Divides the elapsed milliseconds by 86,400,000, the length of one day. A missing time, read
	 * as 0, gives decades and returns true. A fetch 12 hours ago gives 0.5 and false, and 36 hours
	 * gives 1.5 and true. A time in the future gives a negative value and false.
	 */
	private static boolean isOlderThanOneDay(long parsedTimeStamp) {
		long diff = System.currentTimeMillis() - parsedTimeStamp;
		double elapsedDays = (double) diff / (double) (1000 * 60 * 60 * 24);
		if (elapsedDays >= 1.0)
			return true;

		else

			return false;
	}

	// Requests the terms and conditions text from the server.
	final void requestTerms() {
		ApiClient.getInstance().requestTnc(this, this, "t_c");
	}

	@Override
	public void onRequestResult(int status, int responseType, String response) {
		// Only response type 25 is handled; any other reply is ignored.
		if (responseType == 25) {
			if (response != null) {
				// Text and time are committed in two separate edits, text first. The time written
				// here restarts the one-day window.
				getSharedPreferences("com.tellalin.app.pocketmoney", 0).edit()
						.putString("t_c_text", response).commit();
				getSharedPreferences("com.tellalin.app.pocketmoney", 0).edit()
						.putLong("t_c_time", System.currentTimeMillis())
						.commit();
				termsWebView.loadDataWithBaseURL("", response, "text/html",
						"UTF-8", "");
			} else {
				DialogHelper.showConfirmAlert(this,
						getString(R.string.app_name),
						getString(R.string.txtSomeErrorOccurred,
								getString(R.string.app_name)),
						getString(R.string.Retry),
						getString(R.string.btnTxtCancel), retryListener,
						cancelListener);
			}
		}
	}

	/**
	 * Both are built at construction, so onRequestResult can hand them to the error dialog.
	 */
	DialogInterface.OnClickListener retryListener = new RetryClickListener(this);
	DialogInterface.OnClickListener cancelListener = new CancelClickListener(
			this);

	@Override
	public void onViewRequestResult(int status, int requestType, String data,
			ResponseData responseData,
			TextView view) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		RequestManager.getInstance(this).cancelRequests("t_c");
		UiHelper.animateSlideLeft(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layout_faq is reused for this screen, with its footer hidden below.
		setContentView(R.layout.layout_faq);

		super.setupDrawer(false, getString(R.string.t_c), true, false,
				MenuItemType.TandC.toString());

		MixpanelTracker.getInstance().trackEvent(
				"Open T&C");

		PocketMoneyApp mApp = ((PocketMoneyApp) getApplication());
		mApp.trackScreenEvent(ScreenTandC.class.getName(), "Event",
				"T&C screen", "T&C Screen Opened", null);
		DeviceUtils.trackEvent(this, "T&C Screen",
				"T&C screen opened");

		String message = "<html><body>" + getString(R.string.please_wait)
				+ "</body></html>";

		termsWebView = (WebView) findViewById(R.id.web);
		termsWebView.getSettings().setJavaScriptEnabled(true);
		findViewById(R.id.txtFooter).setVisibility(View.GONE);
		// Cached text is reused for one day before it is fetched again.
		if (isOlderThanOneDay(getSharedPreferences(
				"com.tellalin.app.pocketmoney", 0).getLong("t_c_time", 0))
				|| getSharedPreferences("com.tellalin.app.pocketmoney", 0)
						.getString("t_c_text", null) == null) {
			// A stale time or a missing text both force a fetch, so the cached branch below never
			// loads a null text.
			termsWebView.loadDataWithBaseURL("", message, "text/html", "UTF-8",
					"");
			requestTerms();
		} else {
			termsWebView
					.loadDataWithBaseURL("", getSharedPreferences(
							"com.tellalin.app.pocketmoney", 0).getString(
							"t_c_text", null), "text/html", "UTF-8", "");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppUtils.initFlurry(this);
		PocketMoneyApp.getGlobalTracker(this).reportActivityStart(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		PocketMoneyApp.getGlobalTracker(this).reportActivityStop(this);

	}
}
