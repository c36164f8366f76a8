package com.beltenor.app42.paas.sdk.android;

/**
 * Receives the result of an App42 service call: onSuccess the response, onException the failure.
 */
public interface App42CallBack {

	void onException(Exception ex);

	void onSuccess(Object response);
}
