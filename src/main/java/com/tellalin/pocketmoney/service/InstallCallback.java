package com.tellalin.pocketmoney.service;

import android.widget.TextView;

import com.tellalin.pocketmoney.model.ResponseData;

/**
 * Receives results of install-related server requests.
 */
public interface InstallCallback {

	public void onInstallResult(int responseStatus, int position, String tag,
			ResponseData responseObj,TextView action);

	public void onPackageAdded(int responseStatus, int position, String tag);

}
