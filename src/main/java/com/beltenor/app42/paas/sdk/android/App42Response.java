package com.beltenor.app42.paas.sdk.android;

/**
 * The response of an App42 service call, handed to App42CallBack.onSuccess; getStrResponse() returns its text.
 */
public class App42Response {

	private final String response;

	public App42Response(String response) {
		this.response = response;
	}

	public String getStrResponse() {
		return response;
	}
}
