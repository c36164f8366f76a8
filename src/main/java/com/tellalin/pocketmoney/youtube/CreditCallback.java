/*
 * Handles the reply to a video status report for TellalinYoutubeActivity. A zero status reads the
 * "vc" field of the JSON response and shows it in a credit toast. Any other status shows a
 * connection error dialog and logs a network error.
 */
package com.tellalin.pocketmoney.youtube;

import android.widget.TextView;

import com.tellalin.pocketmoney.AlertDialogHelper;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.DeviceUtils;

import org.json.JSONObject;

class CreditCallback implements InstallCallback{
	final TellalinYoutubeActivity activity;

	CreditCallback(TellalinYoutubeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestResult(int status, int requestType, String response) {
		if (status == 0) {
			String credit = null;
			try {
				JSONObject jObject = new JSONObject(response);
				credit = jObject.getString("vc");
			} catch (Exception e) {
				// credit stays null when the response has no "vc" value
			}
			// With no "vc" value, StringBuilder appends the text "null" before the currency sign.
			activity.showCreditToast(credit);
		} else {
			AlertDialogHelper.showConnectionError(activity);
			DeviceUtils
					.logNetworkError(activity);
		}
	}

	@Override
	public void onViewRequestResult(int status, int requestType, String response,
			ResponseData responseData, TextView view) {

	}
}
