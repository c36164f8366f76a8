package com.tellalin.pocketmoney.service;

import android.widget.TextView;

import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.util.TellalinLogger;

/**
 * Callback for ApiClient requests made by AppInstallService. Install results are ignored and a
 * package add is only logged.
 */
class AppInstallCallback implements InstallCallback{

	final AppInstallService appInstallService;

	AppInstallCallback(AppInstallService appInstallService) {
		this.appInstallService=appInstallService;
	}

	@Override
	public void onInstallResult(int responseCode, int status,
			String requestTag, ResponseData response, TextView textView) {

	}

	@Override
	public void onPackageAdded(int responseCode, int status,
			String requestTag) {
		TellalinLogger.logInfo("sam package added");
	}


}
