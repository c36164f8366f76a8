package com.tellalin.pocketmoney.service;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Raw AsyncTask that calls AppInstallService.addPackage on a background thread. The string
 * arguments are never used.
 */
class InstallTask extends AsyncTask{
	

final AppInstallService service;
Context ctx;

	InstallTask(AppInstallService service, Context ctx) {
	this.service = service;
	this.ctx = ctx;

}

	protected String runInstall(String... urls) {
		service.addPackage(ctx);
		return "Executed";
	}

	protected void onInstallDone(String result) {

	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds because execute is given a String[].
		return runInstall((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onInstallDone((String) result);
	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		onInstallProgress((Void[])values);
		
	}

	protected void onInstallProgress(Void... values) {
		
	}

}
