package com.beltenor.app42.paas.sdk.android;

/**
 * Thrown when a tracking call is refused or fails. Unchecked, as the trackers throw it from
 * methods that do not declare it.
 */
public class AnalyticsException extends RuntimeException {

	public AnalyticsException(String message) {
		super(message);
	}

	public AnalyticsException(Exception cause) {
		super(cause);
	}
}
