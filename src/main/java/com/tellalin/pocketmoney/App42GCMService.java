/*
 * Processes push intents from App42GCMReceiver on the IntentService worker thread. It takes the
 * message text from "mp_message" when that key exists and otherwise from "message". For
 * "transactional" pushes it records a completed transaction with Facebook, MobileAppTracker and
 * Mixpanel and asks ApiClient for a wallet refresh. It then lets the push manager parse the text
 * and show it unless it is silent. Failures are logged and toasted, and the wake lock is released
 * in every case.
 */
package com.tellalin.pocketmoney;

import android.app.IntentService;
import android.content.Intent;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.mobileapptracker.MobileAppTracker;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.AppConfig;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.TellalinLogger;

public class App42GCMService extends IntentService
{

	private PocketMoneyApp app;

	public App42GCMService()
	{

		// The value from AppConfig becomes the name of this IntentService's worker thread.
		super(AppConfig.getInstance().gcmId);
	}

	/**
	 * Receives the reply to the wallet request made for transactional pushes.
	 */
	private InstallCallback responseHandler = new AppGcmResponseHandler(this);

	private void logFacebookTransaction()
	{

		AppEventsLogger logger = AppEventsLogger.newLogger(this);
		logger.logEvent("Transaction Complete");

	}

	private void logMobileAppTrackerTransaction()
	{
		MobileAppTracker.getInstance().measureEvent("Transaction Complete");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		try
		{
			app = PocketMoneyApp.getInstance();
			PushNotificationManager pushManager = app.getPushManager();
			String pushMessage = "";

			// When both keys are present, "mp_message" wins over "message".
			if (intent.getExtras().containsKey("mp_message"))
				pushMessage = intent.getExtras().getString("mp_message");
			else
				pushMessage = intent.getExtras().getString("message");

			// Check for Transactional Notifications
			if (intent.getExtras().getString("type") != null)
			{
				// Transactional pushes record a completed transaction with Facebook,
				// MobileAppTracker and Mixpanel, then refresh the wallet through ApiClient.
				if (intent.getExtras().getString("type").equals("transactional"))
				{
					logFacebookTransaction();
					logMobileAppTrackerTransaction();
					MixpanelTracker.getInstance().trackEvent("Transaction Complete");
					MixpanelTracker.getInstance().incrementCounter("transacting_user");
					// The wallet reply goes to responseHandler, not to the activity callback on
					// ApiClient.
					ApiClient.getInstance().requestWallet(app.getApplicationContext(), responseHandler);
				}
			}

			// parseResponse fills notificationData, so it must run before the silent flag is read.
			pushManager.parseResponse(pushMessage);
			if (!pushManager.notificationData.silent)
				pushManager.handleReceived();

		}
		catch (Exception e)
		{
			e.printStackTrace();

			TellalinLogger.logError("error log ", e);
			TellalinLogger.logInfo("Get Notification In Service " + e.toString());
			Toast.makeText(app.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
		}
		finally
		{
			// Releases the wake lock the receiver took when it started this service.
			App42GCMReceiver.completeWakefulIntent(intent);
		}
	}
}
