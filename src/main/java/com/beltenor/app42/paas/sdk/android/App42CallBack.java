package com.beltenor.app42.paas.sdk.android;

/**
 * Receives the result of an App42 service call: a(Object) the response, a(Exception) the failure.
 */
public interface p {

	void a(Exception ex);

	void a(Object response);
}
