package com.beltenor.app42.paas.sdk.android.c;

import com.beltenor.app42.paas.sdk.android.a.NetworkClient;
import com.beltenor.app42.paas.sdk.android.App42CallBack;
import com.beltenor.app42.paas.sdk.android.App42Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Hashtable;

/**
 * The App42 push notification service that App42API.buildPushNotificationService()
 * gives the app's screens.
 */
public class PushNotificationService {

	/**
	 * Stores the device token for push to the user, off the calling thread. The callback gets the
	 * reply, or the failure.
	 */
	public void storeDeviceToken(final String userName, final String deviceToken, final App42CallBack callback) {
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject push = new JSONObject().put("userName", userName)
							.put("deviceToken", deviceToken).put("type", "ANDROID");
					Hashtable<String, String> headers = new Hashtable<String, String>();
					headers.put("Content-Type", "application/json");
					String reply = NetworkClient.getInstance().send("1.0/push/storeDeviceToken",
							new Hashtable<String, String>(), new JSONObject().put("app42",
									new JSONObject().put("push", push)).toString(), headers,
							new Hashtable<String, String>());
					if (new JSONObject(reply).getJSONObject("app42").has("fault"))
						callback.onException(new Exception(reply));
					else
						callback.onSuccess(new App42Response(reply));
				} catch (IOException e) {
					callback.onException(e);
				} catch (JSONException e) {
					callback.onException(e);
				}
			}
		}.start();
	}
}
