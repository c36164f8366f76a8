package com.beltenor.app42.paas.sdk.android;

/**
 * The parsed reply of the analytics server.
 */
public class AnalyticsResponse {

	private boolean error;

	private String errorMessage;

	private int statusCode;

	private boolean success;

	public void setError(boolean error) {
		this.error = error;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
