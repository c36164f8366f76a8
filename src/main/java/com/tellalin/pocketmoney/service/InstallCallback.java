package com.tellalin.pocketmoney.service;

import android.widget.TextView;

import com.tellalin.pocketmoney.model.ResponseData;

/**
 * Receives the results of server requests: the reply's status, the request type and the reply text.
 */
public interface InstallCallback {

	public void onViewRequestResult(int responseStatus, int requestType, String response,
			ResponseData responseData,TextView view);

	public void onRequestResult(int responseStatus, int requestType, String response);

}
