package com.tellalin.pocketmoney.service;

import android.widget.TextView;

import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.util.TellalinLogger;

/**
 * Callback for ApiClient requests made by AppInstallService. View request results are ignored and
 * any other reply is only logged.
 */
class AppInstallCallback implements InstallCallback{

	final AppInstallService appInstallService;

	AppInstallCallback(AppInstallService appInstallService) {
		this.appInstallService=appInstallService;
	}

	@Override
	public void onViewRequestResult(int responseStatus, int requestType,
			String reply, ResponseData responseData, TextView textView) {

	}

	@Override
	public void onRequestResult(int responseStatus, int requestType,
			String response) {
		TellalinLogger.logInfo("sam package added");
	}


}
