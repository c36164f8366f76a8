/*
 * Shows the FAQ as HTML in a WebView. onCreate loads it from shared preferences when the cached
 * copy exists and is under a day old; otherwise it shows a wait message and asks the API client
 * for fresh content. The reply arrives in onRequestResult, which caches the HTML with its time and
 * shows it, or offers a retry or cancel dialog. Back cancels the outstanding "faq" request.
 */
package com.tellalin.pocketmoney;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.DialogHelper;
import com.tellalin.pocketmoney.util.MixpanelTracker;

public class TellalinFAQ extends BaseFragmentActivity implements InstallCallback {

	private WebView webView;
	
	/**
	 * Days are counted by integer division: 90,000,000 ms elapsed gives 90,000,000 / 86,400,000 =
	 * 1, so the copy is stale, while 80,000,000 ms gives 0. A missing time defaults to 0, which
	 * always counts as stale.
	 */
	private static boolean isFaqStale(long timestamp) {
		// time since the FAQ was cached
		long elapsedTime = System.currentTimeMillis() - timestamp;

		long days = elapsedTime / 86400000;

		if (days >= 1)
			return true;
		else
			return false;
	}

	final void requestFaq() {
		// Request the FAQ content
		ApiClient.getInstance().requestFaq(this, this, "faq");
	}

	@Override
	public void onRequestResult(int status, int requestType, final String response) {
		// Only request type 5 is handled here; results of any other type are ignored.
		if (requestType == 5) {
			if (response != null) {

				// The HTML and its fetch time are saved together, and the time is what isFaqStale
				// measures on the next visit.
				getSharedPreferences("com.tellalin.app.pocketmoney",
						Context.MODE_PRIVATE).edit().putString("faq", response).commit();
				getSharedPreferences("com.tellalin.app.pocketmoney",
						Context.MODE_PRIVATE).edit().putLong("faq_time", System.currentTimeMillis())
						.commit();
				webView.loadDataWithBaseURL("", response, "text/html", "UTF-8",
						"");
			} else {

				// A null response stores nothing and keeps the wait message on screen until the
				// user retries or cancels.
				DialogHelper.showConfirmAlert(
						this,
						getString(R.string.app_name),
						getString(R.string.txtSomeErrorOccurred,
								getString(R.string.app_name)),
						getString(R.string.Retry),
						getString(R.string.btnTxtCancel), retryListener,
						cancelListener);
			}
		}
	}

	@Override
	public void onViewRequestResult(int status, int requestType, String response, ResponseData responseData, TextView view) {
		
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		// Uses the same "faq" tag that requestFaq passes, so the pending fetch is dropped when the
		// user leaves.
		RequestManager.getInstance(this).cancelRequests("faq");

	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_faq);

		super.setupDrawer(false, MenuItemType.HELP.toString(), true,false,MenuItemType.FAQ.toString());
		
		MixpanelTracker.getInstance().trackEvent("Open FAQ");
		// track screen view

		((PocketMoneyApp) this.getApplication()).trackScreenEvent(TellalinFAQ.class.getName(),"Event","FAQ screen","FAQ Screen Opened", null);

        DeviceUtils.trackEvent(this, "FAQ Screen", "FAQ screen opened");

		webView = (WebView) findViewById(R.id.web);
		webView.getSettings().setJavaScriptEnabled(true);
		findViewById(R.id.txtFooter).setOnClickListener(
				new FaqSupportClickListener(this));

		// Check if cached, or stale cache
		if (isFaqStale(getSharedPreferences("com.tellalin.app.pocketmoney",
				Context.MODE_PRIVATE).getLong("faq_time", 0L))
				|| getSharedPreferences("com.tellalin.app.pocketmoney",
						Context.MODE_PRIVATE).getString("faq", null) == null) {
			webView.loadDataWithBaseURL("", "<html><body>"
					+ getString(R.string.please_wait) + "</body></html>",
					"text/html", "UTF-8", "");

			// The callback is set before the request so the reply reaches this activity's
			// onRequestResult.
			ApiClient.getInstance().callback = this;
			requestFaq();
		} else {
			webView.loadDataWithBaseURL(
					"",
					getSharedPreferences("com.tellalin.app.pocketmoney",
							Context.MODE_PRIVATE).getString("faq", null),
					"text/html", "UTF-8", "");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	DialogInterface.OnClickListener retryListener = new RetryNetworkClickListener(
			this);

	DialogInterface.OnClickListener cancelListener = new CancelNetworkClickListener(
			this);

    @Override
    protected void onStart() {
        super.onStart();
		AppUtils.initFlurry(this);
        // Paired with onStop, so analytics sessions cover exactly the time the screen is visible.
        PocketMoneyApp.getGlobalTracker(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
		FlurryAgent.onEndSession(this);
        PocketMoneyApp.getGlobalTracker(this).reportActivityStop(this);
    }

}
