/*
 * Runs the launch screen. It resets offer state and hint flags, runs the startup task when a
 * network is available or sends a referral request otherwise, sets up install tracking and shows a
 * pager of splash images. onSuccess stores its message as the GCM registration id. onSuccess and
 * onFailure both broadcast the campaign-list action with an isSuccess flag, for the receiver
 * registered in onCreate. Server replies reach onRequestResult, which caches the response or
 * offers retry and cancel dialogs. navigateNext picks the next screen. finish unregisters the
 * receiver, drops the delayed runnable and cancels the startup task.
 */
package com.tellalin.pocketmoney;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.mobileapptracker.MobileAppTracker;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.ui.ViewPagerCustomDuration;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.util.AccountHelper;
import com.tellalin.pocketmoney.util.AppConfig;
import com.tellalin.pocketmoney.util.AppPreferences;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.CampaignManager;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.DialogHelper;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.NetworkConfig;
import com.tellalin.pocketmoney.util.TellalinLogger;
import com.tellalin.pocketmoney.util.PreferenceStore;
import com.tellalin.pocketmoney.util.ResultCallback;
import com.tellalin.pocketmoney.util.UiHelper;

public class ScreenSplash extends FragmentActivity implements
		OnPageChangeListener, InstallCallback,
		ResultCallback {

	MobileAppTracker tracker = null;
	static public boolean splashShown = false;
	private PagerAdapter pagerAdapter;
	ViewPagerCustomDuration viewPager;

	PocketMoneyApp app;

	Handler handler = new Handler();

	boolean retryAllowed = true;
	/**
	 * Kept so that finish can remove it from the handler if the screen closes before the 2000 ms
	 * delay ends.
	 */
	Runnable delayedNavigation;
	PreferenceStore appPrefs;
	AsyncTask<String, Void, String> startupTask;
	NetworkConfig durationHelper = new NetworkConfig();

	/**
	 * Created at construction, registered in onCreate and unregistered in finish.
	 */
	BroadcastReceiver campaignReceiver = new SplashNetworkReceiver(this);

	private AppPreferences userPrefs;

	String userEmail;

	AppConfig appConfig;

	RadioGroup pageIndicator;
	
	/**
	 * Clears the three hint flags and the pending display alert, so each launch starts with them
	 * unset.
	 */
	private void initPreferences() {
		// userEmail starts empty so that it is never null if the lookup throws
		// SecurityException.
		userEmail = "";
		try {
			userEmail = AccountHelper.getUserEmail(this);
		} catch (SecurityException ex) {
			ex.printStackTrace();
		}
		userPrefs = AppPreferences.getInstance(this);
		userPrefs.setHintDisplay(false);
		userPrefs.setRechargeHintDisplay(false);
		userPrefs.setStoreHintDisplay(false);
		userPrefs.setDisplayAlert(null);
	}

	private void registerCampaignReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.tellalin.app.pocketmoney.actionCampList");
		registerReceiver(campaignReceiver, intentFilter);
	}

	private void initTracker() {

		AppConfig appConfig = AppConfig.getInstance();
		tracker = MobileAppTracker.init(getApplicationContext(),
				appConfig.partnerId, appConfig.partnerKey);

		tracker.setAndroidId(Settings.Secure.getString(
				this.getContentResolver(), Settings.Secure.ANDROID_ID));
		final TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice = tm.getDeviceId();
		tracker.setDeviceId(tmDevice);

		// If the Wi-Fi service or its connection info is null, the NullPointerException is
		// swallowed and no MAC address reaches the tracker.
		try {
			WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			tracker.setMacAddress(wm.getConnectionInfo().getMacAddress());
		} catch (NullPointerException npe) {
			// no Wifi connection info available
		}

		// Applies only above API 10. permitAll lifts the restrictions of the calling thread's
		// policy, and here that is the UI thread, since this runs from onCreate.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// The advertising id lookup runs on its own thread, so onCreate does not wait for it.
		Thread advertisingIdThread = new Thread(new AdvertisingIdRunnable(ScreenSplash.this));
		advertisingIdThread.start();
	}

	/**
	 * Returns a new task on each call, because an AsyncTask instance can execute only once.
	 * onCreate keeps the one it runs in startupTask so that finish can cancel it.
	 */
	final AsyncTask<String, Void, String> createStartupTask() {
		return new SplashLoadTask(this);
	}

	private void setupTracking() {

		initTracker();

	}

	// Opens the agreement, verification or offer list screen.
	final void navigateNext() {
		// The checks run in order: agreement first, then verification only when AppConfig.enabled
		// is true, otherwise the offer list with from_splash set. Each branch calls finish, which
		// takes the splash screen off the back stack and also runs the cleanup in the overridden
		// finish.
		if (!appPrefs.isUserAgreed()) {
			startActivity(new Intent(this, AgreementActivity.class));
			finish();
			UiHelper.animateSlideRight(this);
		} else if (!appPrefs.isVerified()
				&& AppConfig.getInstance().enabled) {
			startActivity(new Intent(this, VerifyUserActivity.class));
			finish();
			UiHelper.animateSlideRight(this);
		} else {
			startActivity(new Intent(this, OfferDTOListActivity.class)
					.putExtra("from_splash", true));
			finish();
			UiHelper.animateSlideRight(this);

		}

	}

	/**
	 * Removes the notification posted with id 0, if one is showing.
	 */
	public void cancelNotification() {
		NotificationManager notifier = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notifier.cancel(0);
	}

	/**
	 * Both listeners are created at construction and passed to each retry dialog in
	 * onRequestResult.
	 */
	DialogInterface.OnClickListener retryListener = new SplashRetryNetworkListener(
			this);

	DialogInterface.OnClickListener cancelListener = new SplashCancelNetworkListener(
			this);

	@Override
	public void onRequestResult(int status, int responseType, String response) {

		// Status 42 is handled as no connection. The user gets a retry or cancel dialog.
		if (status == 42) {
			MixpanelTracker.getInstance().trackEvent(
					"No Network");
			DialogHelper.showConfirmAlert(this,
					getString(R.string.app_name),
					getString(R.string.txt_no_connection),
					getString(R.string.Retry),
					getString(R.string.btnTxtCancel), retryListener,
					cancelListener);
			retryAllowed = true;
		} else if (response != null) {
			OfferDTOListActivity.walletUploaded = true;
			PreferenceStore.getInstance(this).setFirstTag(response);
			PreferenceStore.getInstance(this).setOfferLoaded(true);
		} else {
			DialogHelper.showConfirmAlert(
					this,
					getString(R.string.app_name),
					getString(R.string.txtSomeErrorOccurred,
							getString(R.string.app_name)),
					getString(R.string.Retry),
					getString(R.string.btnTxtCancel), retryListener,
					cancelListener);
			retryAllowed = true;
		}

	}

	@Override
	public void onViewRequestResult(int status, int requestType, String data,
			ResponseData responseData,
			TextView view) {
		
	}

	@Override
	public void onFailure(String message) {
		// Reports failure on the same action as onSuccess, so the campaign receiver hears either
		// outcome.
		Intent intent = new Intent();
		intent.setAction("com.tellalin.app.pocketmoney.actionCampList");
		intent.putExtra("isSuccess", false);
		this.sendBroadcast(intent);
	}

	@Override
	public void onSuccess(String message) {

		// The registration id is stored before it is sent.
		CampaignManager.storeGcmRegistrationId(this, message);
		// userEmail comes from initPreferences and is "" when the account lookup threw
		// SecurityException.
		CampaignManager.registerDeviceToken(userEmail, message, this);

		MixpanelTracker.getInstance().trackEvent(
				"App Start");
		MixpanelTracker.getInstance().incrementCounter("Visit Count");

		MixpanelTracker.getInstance().incrementProperty(
				"Visit Count");

		MixpanelTracker.getInstance().appendProperty(message);

		Intent intent = new Intent();
		intent.setAction("com.tellalin.app.pocketmoney.actionCampList");
		intent.putExtra("isSuccess", true);
		this.sendBroadcast(intent);

	}

	@Override
	public void onError(String message) {
		TellalinLogger.logInfo("jdoe onApp42Response "+message);
	}

	@Override
	public void onResponse(String message) {
		TellalinLogger.logInfo("jdoe onRegisterApp42 "+message);
		// Only this callback marks the device as registered; onError only logs.
		CampaignManager.markRegistered(this);
	}

	@Override
	public void finish() {
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
		// for example on a second call to finish. The catch lets finish continue.
		try {
			unregisterReceiver(campaignReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.finish();
		// Removing the runnable and cancelling the task keep either from acting after the screen
		// is gone. cancel(true) also interrupts the task's thread if the task is running.
		if (delayedNavigation != null) {
			handler.removeCallbacks(delayedNavigation);
		}
		if (startupTask != null) {
			startupTask.cancel(true);
		}
	}

	@Override
	public void onBackPressed() {
		// Pending network requests are cancelled before the activity closes.
		RequestManager.getInstance(this).cancelAllRequests();
		UiHelper.animateCircle(this);
		super.onBackPressed();
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_splash);

		System.out.println("jdoe agent " + System.getProperty("http.agent"));

		UiHelper.animateCircle(this);

		OfferManager.getInstance().reset();

		appPrefs = PreferenceStore.getInstance(this);
		// Reset on each launch; set to true again in onRequestResult when a response arrives.
		appPrefs.setOfferLoaded(false);

		app = PocketMoneyApp.getInstance();
		app.setEnabled(true);

		cancelNotification();

		MixpanelTracker.getInstance();
		// The startup task hands userEmail to App42 as the logged-in user, so it is read first.
		initPreferences();
		startupTask = createStartupTask();

		// With a network the startup task runs. Without one, a referral-callback request of type 1
		// is sent, with this activity passed as its callback.
		if (DeviceUtils.isNetworkAvailable(this))
			startupTask.execute();
		else {
			ApiClient.getInstance().requestWithReferralCallback(this, 1,
					this, Request.Priority.NORMAL, "");
		}

		DeviceUtils.trackEvent(this, "Application Start",
				"Application On Create / Splash Screen");
		// Runs in onCreate, before onResume uses tracker, so tracker is set by the time onResume
		// runs.
		setupTracking();
		new SplashTrackingTask(this).execute();

		registerCampaignReceiver();

		pageIndicator = (RadioGroup) findViewById(R.id.radioGroup1);
		viewPager = (ViewPagerCustomDuration) findViewById(R.id.pager);
		viewPager.addOnPageChangeListener(this);
		viewPager.setScrollDurationFactor(4.0);
		pagerAdapter = new ScreenSplashPagerAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		delayedNavigation = new SplashAutoSlideRunnable(this);
		// The auto-slide runnable runs after 2000 ms, unless finish removes it first.
		handler.postDelayed(delayedNavigation, 2000L);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Maps a pager position to its indicator button by taking the position modulo the number of
	 * splash images. With 3 images, position 4 checks button 1. splashImages must not be empty,
	 * because a length of 0 would divide by zero.
	 */
	@Override
	public void onPageSelected(int position) {
		((RadioButton) pageIndicator.getChildAt(position
				% AppConfig.getInstance().splashImages.length))
				.setChecked(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}

	
	@Override
	public void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this);
		// Each resume reports referral sources and measures a session on the tracker that onCreate
		// created.
		tracker.setReferralSources(this);
		tracker.measureSession();
		app.cancelAlarm();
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
