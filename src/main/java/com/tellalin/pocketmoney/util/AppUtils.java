package com.tellalin.pocketmoney.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.Spanned;
import android.widget.Toast;

import com.beltenor.app42.paas.sdk.android.App42Initializer;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.tellalin.pocketmoney.PushNotificationData;
import com.tellalin.pocketmoney.PocketMoneyApp;
import com.tellalin.pocketmoney.service.InstallCallback;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class AppUtils {

	/**
	 * State of the push notification being shown, read by NotificationImageTask.
	 */
	Context context;
	int notificationId;
	NotificationCompat.Builder notificationBuilder;
	PushNotificationData pushData;
	InstallCallback listener;
	Bitmap bigPicture;

	/**
	 * Posts a notification with a big picture and keeps its text for the notifications screen.
	 * A "title##text##imageUrl[##offerId]" message is handled by NotificationImageTask; any
	 * other message shows with the image at bigPictureUrl.
	 */
	public void showPushNotification(Context context, int notificationId, NotificationCompat.Builder notificationBuilder, PushNotificationData pushData) {
		this.context = context;
		this.notificationId = notificationId;
		this.notificationBuilder = notificationBuilder;
		this.pushData = pushData;
		// An offer id in the message asks the server for that offer's notification.
		listener = PocketMoneyApp.getInstance().getPushManager().responseCallback;
		if (pushData.message.contains("##")) {
			new NotificationImageTask(this).execute(pushData.message);
		} else {
			bigPicture = fetchBitmap(pushData.bigPictureUrl);
			notificationBuilder.setSmallIcon(pushData.iconResId);
			notificationBuilder.setContentTitle(pushData.getAppName());
			notificationBuilder.setContentText(pushData.message);
			notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigPicture).setSummaryText(pushData.message));
			keepNotification(pushData.message);
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(notificationId, notificationBuilder.build());
		}
	}

	/**
	 * Adds the text under the current time to the "notifications" map that TellalinNotifications
	 * lists.
	 */
	@SuppressWarnings("unchecked")
	void keepNotification(String text) {
		SharedPreferences prefs = context.getSharedPreferences("com.tellalin.app.pocketmoney", Context.MODE_PRIVATE);
		HashMap<String, String> notifications = new HashMap<String, String>();
		String stored = prefs.getString("notifications", null);
		if (stored != null) {
			notifications.putAll(new Gson().fromJson(stored, HashMap.class));
		}
		notifications.put(System.currentTimeMillis() + "", text);
		prefs.edit().putString("notifications", new Gson().toJson(notifications)).commit();
	}

	/**
	 * Blocks while downloading, so it must run off the main thread. Null when the image cannot be
	 * had.
	 */
	public static Bitmap fetchBitmap(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			input.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void initApp42(Context context) {
		AppConfig config = AppConfig.getInstance();
		App42Initializer.initialize(context.getApplicationContext(), config.appKey, config.appSecret);
	}

	/**
	 * Pairs with FlurryAgent.onEndSession in onStop.
	 */
	public static void initFlurry(Activity activity) {
		FlurryAgent.onStartSession(activity, AppConfig.getInstance().appKey);
	}

	/**
	 * The currency symbol, a space and the text, e.g. "Rp 5000".
	 */
	public static String formatCurrency(String text) {
		return AppConfig.getInstance().currencySymbol + " " + text;
	}

	public static String formatAmount(String amount) {
		return formatCurrency(amount);
	}

	public static void showMessage(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}

	public static void showStyledMessage(Activity activity, Spanned message) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * The trimmed value, or "" when the key is missing.
	 */
	public static String getJsonString(JSONObject object, String key) {
		return object.optString(key, "").trim();
	}

	/**
	 * Whole days from start to end, both "yyyy-MM-dd HH:mm:ss"; "" when either cannot be read.
	 */
	public static String getDaysBetween(String start, String end) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			long days = (format.parse(end).getTime() - format.parse(start).getTime()) / 86400000L;
			return days + "";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Whole days from start ("yyyy-MM-dd HH:mm:ss") to now; "" when it cannot be read.
	 */
	public static String getDaysSince(String start) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			long days = (System.currentTimeMillis() - format.parse(start).getTime()) / 86400000L;
			return days + "";
		} catch (Exception e) {
			return "";
		}
	}
}
