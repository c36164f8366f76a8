package com.beltenor.app42.paas.sdk.android.c;

import com.beltenor.app42.paas.sdk.android.a.NetworkClient;
import com.beltenor.app42.paas.sdk.android.p;
import com.beltenor.app42.paas.sdk.android.u;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Hashtable;

/**
 * The App42 service that b_2.d() gives the app's screens.
 */
public class d {

	/**
	 * Stores the device token for push to the user, off the calling thread. The callback gets the
	 * reply, or the failure.
	 */
	public void a(final String userName, final String deviceToken, final p callback) {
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
						callback.a(new Exception(reply));
					else
						callback.a(new u(reply));
				} catch (IOException e) {
					callback.a(e);
				} catch (JSONException e) {
					callback.a(e);
				}
			}
		}.start();
	}
}
