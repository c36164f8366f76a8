package com.tellalin.pocketmoney.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Device registration for push: the GCM registration id is fetched, kept, and registered with
 * App42 under the user's name.
 */
public class CampaignManager {

	/**
	 * Fetches the GCM registration id for senderId off the calling thread. The callback gets
	 * onSuccess with the id or onFailure; with onUiThread true it gets them on the main thread.
	 */
	public static void registerDevice(Context context, String senderId, ResultCallback callback, boolean onUiThread) {
		com.google.android.gms.gcm.GoogleCloudMessaging gcm = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(context);
		if (onUiThread) {
			new HandlerFetchThread(gcm, senderId, new Handler(Looper.getMainLooper()), callback).start();
		} else {
			new FetchThread(gcm, senderId, callback).start();
		}
	}

	public static void storeGcmRegistrationId(Context context, String registrationId) {
		PreferenceStore.getInstance(context).setString("gcm_reg_id", registrationId);
	}

	public static String getGcmRegistrationId(Context context) {
		return PreferenceStore.getInstance(context).getString("gcm_reg_id");
	}

	/**
	 * Registers the device token for userName with App42 push; the callback gets onResponse with
	 * the server's reply, or onError.
	 */
	public static void registerDeviceToken(String userName, String registrationId, ResultCallback callback) {
		com.beltenor.app42.paas.sdk.android.App42API.buildPushNotificationService().storeDeviceToken(userName, registrationId, new App42CallbackAdapter(callback));
	}

	/**
	 * Keeps the time the App42 registration was confirmed.
	 */
	public static void markRegistered(Context context) {
		PreferenceStore.getInstance(context).setTime("app42_registered", System.currentTimeMillis());
	}

	/**
	 * Blocks, so it must run off the main thread; throws when the id cannot be had.
	 */
	public static String getAdvertisingId(Context context) throws Exception {
		return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
	}

	public static void trackFeedback(Context context) {
		MixpanelTracker.getInstance().trackEvent("Feedback");
	}
}
