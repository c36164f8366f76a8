/*
 * Receives the server reply to a gratify request made for the video screen. A status of 0 is
 * treated as success: the reply is parsed as JSON, its "vc" value is shown in the activity's
 * credited toast, and a wallet refresh is requested through the shared ApiClient. Any other status
 * shows the connection-error dialog and logs a network error.
 */
package com.tellalin.pocketmoney;

import android.widget.TextView;

import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.TellalinLogger;
import com.tellalin.pocketmoney.util.DeviceUtils;

import org.json.JSONObject;

/**
 * Handles the server reply to a gratify request; only onRequestResult acts on it.
 */
class PackageInfoCallback implements InstallCallback {
    final ScreenCampVideo activity;

    PackageInfoCallback(ScreenCampVideo video) {
        activity = video;
    }

    @Override
    public void onRequestResult(int statusCode, int requestType, String response) {
        TellalinLogger.logInfo("gratify response " + response);
        if (statusCode == 0) {
            try {
                // If the reply is not valid JSON or has no "vc" key, the empty catch skips both
                // the toast and the wallet refresh without any message.
                JSONObject jsonobject = new JSONObject(response);
                activity.showCreditedToast(jsonobject.getString("vc"));
                // The wallet request reuses the ApiClient's own callback, so its result is handled
                // there rather than in this class.
                ApiClient.getInstance().requestWallet(activity, ApiClient.getInstance().callback);
            } catch (Exception exception) {
            }
        } else {
            AlertDialogHelper.showConnectionError(activity);
            DeviceUtils.logNetworkError(activity);
        }
        // This log line runs after both branches, including the error branch.
        TellalinLogger.logInfo("packages info is successful on server");
    }

    @Override
    public void onViewRequestResult(int statusCode, int requestType, String response, ResponseData responseData, TextView textView) {
    }
}
