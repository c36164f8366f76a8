package com.tellalin.pocketmoney;

import android.widget.TextView;

import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.TellalinLogger;
import com.tellalin.pocketmoney.util.DeviceUtils;

import org.json.JSONObject;

/**
 * Handles the server reply to a gratify request; only onPackageAdded acts on it.
 */
class PackageInfoCallback implements InstallCallback {
    final ScreenCampVideo activity;

    PackageInfoCallback(ScreenCampVideo video) {
        super();
        activity = video;
    }

    @Override
    public void onPackageAdded(int i, int j, String s) {
        TellalinLogger.logInfo((new StringBuilder("gratify response ")).append(s).toString());
        // Code 0 counts as success: the reply's "vc" field is shown as the credited amount and the
        // settings are fetched again.
        if (i == 0) {
            try {
                // A malformed reply or a missing "vc" is swallowed, so neither the toast nor the
                // settings refresh happens.
                JSONObject jsonobject = new JSONObject(s);
                String s1 = jsonobject.getString("vc");
                activity.showCreditedToast(s1);
                ApiClient.getInstance().requestWallet(activity, ApiClient.getInstance().callback);
            } catch (Exception exception) {
            }
        } else {
            // Any nonzero code shows a connection error.
            AlertDialogHelper.showConnectionError(activity);
            DeviceUtils.logNetworkError(activity);
        }
        TellalinLogger.logInfo("packages info is successful on server");
    }

    @Override
    public void onInstallResult(int i, int j, String s, ResponseData responsedata, TextView textview) {
    }
}
