package com.beltenor.app42.paas.sdk.android;

/**
 * Receives the result of an asynchronous tracking call, on the worker thread that made it.
 */
public interface AnalyticsCallback {

	void onSuccess(Object response);

	void onFailure(Exception ex);
}
