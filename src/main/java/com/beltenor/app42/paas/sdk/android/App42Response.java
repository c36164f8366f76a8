package com.beltenor.app42.paas.sdk.android;

/**
 * The response of an App42 service call, handed to p.a(Object); a() returns its text.
 */
public class u {

	private final String response;

	public u(String response) {
		this.response = response;
	}

	public String a() {
		return response;
	}
}
