package com.tellalin.pocketmoney;

import android.widget.TextView;

import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.TellalinLogger;

/**
 * Install callback for redirected offers. Only package-added events do anything, and each shows a
 * toast naming the package.
 */
class RedirectionCallback implements InstallCallback {

    final OfferDetailFragment fragment;


    RedirectionCallback(OfferDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPackageAdded(int resultCode, int requestCode, String packageName) {
        TellalinLogger.showToast(fragment.app, "Redirection " + packageName);
    }

    @Override
    public void onInstallResult(int resultCode, int requestCode, String packageName, ResponseData responseData,
                                TextView textView) {
    }
}
