package com.tellalin.pocketmoney;

import android.widget.TextView;

import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.TellalinLogger;

/**
 * InstallCallback that only logs that the package info request succeeded. onViewRequestResult ignores
 * all its arguments.
 */
class PackagesInfoCallback implements InstallCallback {
	final PocketMoneyApp app;
	PackagesInfoCallback(PocketMoneyApp app) {
		this.app = app;
	}
	
    @Override
	public void onRequestResult(int status, int type, String response) {
		TellalinLogger.logInfo("dev packages info is successful on server");
	}
    
    @Override
	public void onViewRequestResult(int status, int type, String response, ResponseData data, TextView textView) {
	}
}
