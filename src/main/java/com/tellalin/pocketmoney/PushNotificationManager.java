/*
 * Turns a server notification descriptor into a posted Android notification. sendPushRequest
 * issues a GET whose result reaches responseCallback, which calls parseResponse and then
 * handleReceived. parseResponse fills notificationData, and actionData for share actions.
 * handleReceived then picks showSystemNotification, a plain big-text notification, or
 * showNotification, which goes through buildNotification and getMainPendingIntent.
 * notificationData is shared state, so parseResponse or showMessage must run before any show or
 * build method.
 */
package com.tellalin.pocketmoney;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import com.android.volley.Request;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.TellalinLogger;
import com.tellalin.pocketmoney.util.UrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationManager {

	/**
	 * Must be the PocketMoneyApp instance, because handleReceived casts it to PocketMoneyApp.
	 */
	Context context;
	/**
	 * Created by parseResponse or showMessage and read by the show and build methods.
	 */
	PushNotificationData notificationData = null;
	MessageResponse actionData = null;
	private boolean hasJsonType = false;
	
	/**
	 * Used as the id of every notify call here, so a new post with the same value replaces the
	 * earlier one.
	 */
	static int notificationId = 0;

	// Field for push and notification
	public static int MODE_NONE = 0;
	public static int MODE_ONE = 1;
	static int MODE_ONE_DEFAULT = MODE_ONE;
	public static int MODE_TWO = 2;
	public static int MODE_THREE = 3;

	/**
	 * To handle callback on sending notification request to API
	 */
    public InstallCallback responseCallback = new PushResponseCallback(this);

	public PushNotificationManager(Context appContext) {
		context = appContext;
	}

	static String DEFAULT_MESSAGE = "You have eared RS 10 for examplemart. ";

	/**
	 * Shows the parsed notification and tracks its receipt
	 */
	public void handleReceived() {
		// Needs notificationData from parseResponse. A disabled notification shows nothing, but
		// its receipt is still tracked below.
		if (notificationData.enabled) {
			TellalinLogger.logInfo("dev 123 6");
			TellalinLogger.logInfo("dev 123 7");
			TellalinLogger.logInfo("dev 123 8");
			TellalinLogger.logInfo("dev 123 9");
			TellalinLogger.logInfo("dev 123 10");
			// A message that is null, empty or the literal text "null" is not shown.
			if (notificationData.message != null
					&& !notificationData.message.equals("")
					&& !notificationData.message.equals("null")) {

				// visible is false when the response was plain text, so such a message without
				// "##" goes to the system notification; visible messages, and any containing "##",
				// go through buildNotification.
				if (!notificationData.visible
						&& !notificationData.message.contains("##")) {
					TellalinLogger.logInfo("dev 123 11");
					showSystemNotification();
					TellalinLogger.logInfo("dev 123 12");
				} else {
					showNotification();
				}
			}
		}
		((PocketMoneyApp) context).trackScreenEvent(
				PushNotificationManager.class.getName(), "Event",
				"Notification Received", notificationData.getAppName(),
				1L);
	}

	/**
	 * Send a request to know what/how-to display on notification
	 */
	public void sendPushRequest(int notification_type, String extraData) {

		// The URL carries the notification type and extra data, and the response arrives at
		// responseCallback. Exceptions thrown while issuing the request are logged and not
		// rethrown.
		PocketMoneyApp app = PocketMoneyApp.getInstance();
		String url = UrlBuilder.buildNotificationUrl(app, notification_type, extraData);
		try {
			RequestManager.getInstance(app).request(Request.Priority.NORMAL,
					app, false, url, null, "GET", true, "",
					responseCallback,
					17, false, "");
		} catch (Exception e) {
			TellalinLogger.logInfo("some error while getting Notification data");
			e.printStackTrace();
		}

	}
	
	/**
	 * Parses the response of notification request
	 */
	public void parseResponse(String response) {
		// A fresh PushNotificationData replaces the previous one on every call, so a null response
		// leaves only its defaults.
		notificationData = new PushNotificationData(context);
		
		if (response != null) {
			
						
			try {
				JSONObject jobj = new JSONObject(response);
				
				// A response carrying json_type triggers a second request, and only when
				// extra_data is non-empty. notificationData keeps its defaults here, marked silent. A missing
				// notification_type throws JSONException, which disables the notification because
				// the text contains braces.
				if(jobj.has("json_type")) {
					hasJsonType = true;
					notificationData.silent = true;
					int json_type = jobj.getInt("json_type");
					int notification_type = jobj.getInt("notification_type");
					String extra_data = "";
					if(jobj.has("extra_data")) {
						extra_data = jobj.getString("extra_data");
					}
					if(!extra_data.equals("")) {
						TellalinLogger.logInfo("sendPushNotificationReqest");
						sendPushRequest(notification_type,extra_data);
					}
					
				} else {
					// A missing "success" field throws JSONException; because the text has braces,
					// the notification is then disabled.
					int success = jobj.getInt("success");
					String preferredLocale = PocketMoneyApp.getInstance().getLocaleName(); // Get locale
																	// name from
																	// app class

					notificationData.visible = true;

					// Any value other than 1 skips the display data and keeps the defaults, apart
					// from visible.
					if (success == 1) {
						JSONObject displayData = jobj.getJSONObject("response");
						if (displayData.has("notification_data")) {

							JSONObject notification = displayData.getJSONObject("notification_data");
							// Each field is optional, and absent keys keep PushNotificationData's
							// defaults.
							if (notification.has("type"))
								notificationData.actionType = notification.getInt("type");
							if (notification.has("layout"))
								notificationData.actionState = notification.getInt("layout");
							if (notification.has("sound"))
								notificationData.setSoundResource(notification.getInt("sound"));
							 if (notification.has("bg_img"))
								 notificationData.bigPictureUrl = notification.getString("bg_img");
							 if (notification.has("icon_img"))
								 notificationData.iconUrl = notification.getString("icon_img");
							
							 // Text comes from the block named by the app locale, falling back to
							 // the en_US block; with neither block present, title, message and
							 // info keep their defaults.
							 JSONObject locale = null;
							 if(notification.has(preferredLocale)) {
								 locale = notification.getJSONObject(preferredLocale);
							 } else if(notification.has("en_US")) {
								 locale = notification.getJSONObject("en_US");
							 }
							 
							 if(locale != null) {
								 if (locale.has("title"))
										notificationData.appNameOverride = locale.getString("title");
										if (locale.has("message"))
										notificationData.message = locale.getString("message");	
										if (locale.has("info"))
										notificationData.info = locale.getString("info");
							 }
														
							
						}

						// This check reads actionType, so the notification_data block above must
						// already have set it.
						if (displayData.has("action_data")) {

							JSONObject objActionData = displayData.getJSONObject("action_data");
							// Action data is kept only for TYPE_SHARE, and getMainPendingIntent
							// reads its message for that type.
							if (notificationData.actionType == PushNotificationData.TYPE_SHARE) {
								TellalinLogger.logInfo("TellalinNotificationaManager:Single App Push:objActionData"+objActionData.toString());
								actionData = new MessageResponse(
										notificationData.actionType, 
										objActionData.toString());

							}

						}

					}
				}
				 
			} catch (JSONException e) {
				// A non-empty response that is not JSON becomes the message with visible false.
				// For example, "Server busy" becomes the message and, if enabled, handleReceived
				// sends it to showSystemNotification. "{oops" also counts as text because it lacks
				// a closing brace, while text with both braces disables the notification.
				if (response != null && response.length() > 0) {
					if (response.contains("{") && response.contains("}"))
						notificationData.enabled = false;
					else {
						notificationData.message = response;
						notificationData.visible = false;
					}
				}
			} catch (Exception e) {
				// Any other failure disables the notification.
				notificationData.enabled = false;
				e.printStackTrace();
			}
		}
	}

	/**
	 * Build notification using parsed data
	 */
	public Notification buildNotification() {

		// The caller must handle null, which means AppUtils already posted the notification.
		// Otherwise the returned Notification still has to be posted under notificationId, as
		// showNotification does.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		if (notificationData != null) {
			PendingIntent contentIntent = getMainPendingIntent();
			// Set common properties for all the types
			builder.setAutoCancel(true);
			builder.setOnlyAlertOnce(true);
			builder.setContentIntent(contentIntent);

			// Set individual properties for each type
			if (notificationData.message.contains("##")){
				notificationData.actionState = PushNotificationData.STATE_DISABLED;
			}

			// Default state uses the standard builder fields with the data's icon and sound; text
			// and info are set only when longer than one character.
			if (notificationData.actionState == PushNotificationData.STATE_DEFAULT) {
				builder.setSmallIcon(notificationData.iconResId);
				builder.setSound(notificationData.soundUri);

				builder.setContentTitle(notificationData.getAppName());

				if (notificationData.message != null & notificationData.message.length() > 1)
					builder.setContentText(notificationData.message);
				if (notificationData.info != null & notificationData.info.length() > 1)
					builder.setContentInfo(notificationData.info);

			} else if (notificationData.actionState == PushNotificationData.STATE_ACTIVE) {
				// Active state uses the custom_notification layout with the title and, when longer
				// than one character, the message.
				RemoteViews remoteViews = new RemoteViews(
						context.getPackageName(), R.layout.custom_notification);
				remoteViews.setTextViewText(R.id.notification_title,
						notificationData.getAppName());

				if (notificationData.message != null & notificationData.message.length() > 1)
					remoteViews.setTextViewText(R.id.notification_text,
							notificationData.message);
				builder.setContent(remoteViews);

			} else if (notificationData.actionState == PushNotificationData.STATE_DISABLED) {
				// With "##", or with a big picture URL longer than one character, AppUtils posts
				// the notification and no Notification is returned.
				if (notificationData.message.contains("##")){
					AppUtils apputils = new AppUtils();
					apputils.showPushNotification(context, notificationId, builder, notificationData);
					return null;
				}					
				
				
				// Disabled state without "##" builds the rich_notification layout with icon, title
				// and message.
				RemoteViews remoteViews = new RemoteViews(
						context.getPackageName(), R.layout.rich_notification);
				remoteViews.setImageViewResource(R.id.imgTitle,
						notificationData.iconResId);
				remoteViews.setTextViewText(R.id.txtTitle,
						notificationData.getAppName());
				if (notificationData.message != null & notificationData.message.length() > 1)
					remoteViews.setTextViewText(R.id.txtDetails,
							notificationData.message);

				if (notificationData.bigPictureUrl != null & notificationData.bigPictureUrl.length() > 1) {
					AppUtils apputils = new AppUtils();
					apputils.showPushNotification(context, notificationId, builder, notificationData);
					return null;
				}
				builder.setContent(remoteViews);

			}
		}
		Notification note = null;
		// In the default state, a big picture URL longer than one character is fetched.
		if (notificationData.actionState == PushNotificationData.STATE_DEFAULT
				&& (notificationData.bigPictureUrl != null & notificationData.bigPictureUrl
						.length() > 1)) {
			// BigPictureStyle wraps the same builder, so the fields set above stay in the
			// notification.
			note = new NotificationCompat.BigPictureStyle(builder)
					.bigPicture(AppUtils.fetchBitmap(notificationData.bigPictureUrl))
					.build();
		} else {
			note = builder.build();
		}

		// Flags are OR-ed after build, so each returned notification auto-cancels, alerts once and
		// vibrates, whichever state path built it.
		note.flags |= Notification.FLAG_AUTO_CANCEL;
		note.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		note.defaults |= Notification.DEFAULT_VIBRATE;
		return note;
	}

	/**
	 * Shows a plain text notification
	 * 
	 * @param message
	 */
	public void showMessage(String message) {
		// Replaces any parsed data with a fresh PushNotificationData holding only this message,
		// then takes the system notification path.
		notificationData = new PushNotificationData(context);
		notificationData.message = message;
		showSystemNotification();
	}

	/**
	 * Posts the built notification; a null result means buildNotification already posted it
	 * through AppUtils.
	 */
	public void showNotification() {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification note = buildNotification();
		if (note != null)
			notificationManager.notify(notificationId, note);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void showSystemNotification() {

		// Nothing is posted when getMessage() is null.
		if (notificationData.getMessage() != null) {
			Intent notificationIntent = null;
			PendingIntent contentIntent = null;
			// In the foreground the intent mimics a launcher start, and REORDER_TO_FRONT brings an
			// existing activity forward. In the background the launch source is recorded and the
			// splash opens with CLEAR_TOP and SINGLE_TOP.
			if (DeviceUtils.isAppInForeground(context)) {
				notificationIntent = new Intent(context, ScreenSplash.class);
				notificationIntent.setAction(Intent.ACTION_MAIN);
				notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				notificationIntent
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				notificationIntent
						.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			} else {
				PocketMoneyApp.getInstance().setLaunchSource("Push Notification");

				notificationIntent = new Intent(context, ScreenSplash.class);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
			contentIntent = PendingIntent.getActivity(context, 0,notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);

			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			Notification notification;
			// The title is always the app_name string, not the data's app name override.
			String app_name = context.getString(R.string.app_name);
			// Notification.BigTextStyle exists only from Jelly Bean on, so older devices get the
			// single-line text and no large icon.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				notification = new Notification.Builder(context)
						.setContentTitle(app_name)
						.setContentText(notificationData.getMessage())
						.setSmallIcon(R.drawable.tellalin_nav)
						.setContentIntent(contentIntent).getNotification();
			} else {
				notification = new Notification.Builder(context)
						.setContentTitle(app_name)
						.setContentText(notificationData.getMessage())
						.setStyle(new Notification.BigTextStyle().bigText(notificationData.getMessage()))
						.setSmallIcon(R.drawable.tellalin_nav)
						.setLargeIcon( BitmapFactory.decodeResource(context.getResources(), R.drawable.tellalin_nav))
						.setContentIntent(contentIntent).getNotification();
			}
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// The sound is the raw tone1 resource, addressed by an android.resource URI built from
			// the package name and resource id.
			notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.tone1);
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notificationManager.notify(notificationId, notification);
			TellalinLogger.logInfo("dev 123 14");
		}

	}

	/**
	 * Builds the pending intent opened when the notification is tapped.
	 * 
	 * @return PendingIntent
	 */
	public PendingIntent getMainPendingIntent() {
		// The intent depends on notificationData.actionType, so parseResponse must run first; for
		// a type other than TYPE_NONE and TYPE_SHARE the result stays null.
		PendingIntent pendingIntent = null;

		boolean foreground = DeviceUtils.isAppInForeground(context);

		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		TellalinLogger.logInfo("Inside getMainPendingIntent >>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

		int action_type = notificationData.actionType;
		if (action_type == PushNotificationData.TYPE_NONE) {

			// In the foreground no class is set, so the intent carries only its flags.
			if (!foreground) {
				intent.setClass(context, ScreenSplash.class);
			}
			pendingIntent = PendingIntent.getActivity(context, 0, intent,
					Intent.FLAG_ACTIVITY_NEW_TASK);

		} else if (action_type == PushNotificationData.TYPE_SHARE) {

			// Share action needs actionData from parseResponse, whose message is the action_data
			// JSON text passed as "campDetails".
			intent.setClass(context, OfferDTODetailActivity.class);
			String campaignDetails = actionData.message;
			TellalinLogger.logInfo("TellalinNotificationaManager:Single App Push:tempOfferDTO"+campaignDetails.toString());
			intent.putExtra("campDetails", campaignDetails);
			intent.putExtra("SingleAppPush", true);
			// TaskStackBuilder places OfferDTODetailActivity's declared parents beneath it, so
			// Back leads to its parent screen instead of leaving the app.
			TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
			taskStackBuilder.addParentStack(OfferDTODetailActivity.class);
			taskStackBuilder.addNextIntent(intent);
			pendingIntent = taskStackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
		} else if (action_type == PushNotificationData.TYPE_CALL) {
		}
		// Recorded for every action type, including when no intent was built.
		PocketMoneyApp
				.getInstance()
				.setLaunchSource("Push Notification");

		return pendingIntent;
	}

}
