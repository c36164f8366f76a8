/*
 * Passes the notification request's response to its PushNotificationManager and ignores status and
 * type.
 */
package com.tellalin.pocketmoney;

import android.widget.TextView;

import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.TellalinLogger;

class PushResponseCallback implements InstallCallback {
	final PushNotificationManager manager;
	PushResponseCallback(PushNotificationManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onRequestResult(int status, int type, String response) {
		TellalinLogger.logInfo("sendPushNotificationReqest's response: "+ response);
		// Parsing must come first, because handleReceived reads the notificationData that
		// parseResponse creates.
		manager.parseResponse(response);
		manager.handleReceived();
	}
	
	@Override
	public void onViewRequestResult(int status, int type, String response, ResponseData data, TextView textView) {
	}
}
