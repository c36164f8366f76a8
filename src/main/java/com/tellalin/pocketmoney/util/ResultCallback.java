/*
 * GCM threads report through onSuccess and onFailure; App42CallbackAdapter reports through
 * onResponse and onError.
 */
package com.tellalin.pocketmoney.util;

public interface ResultCallback {
	void onFailure(String message);
	
	void onSuccess(String result);

	void onError(String errorMessage);
	
	void onResponse(String response);
}
