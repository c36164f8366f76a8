package com.beltenor.app42.paas.sdk.android;

import android.util.Log;

/**
 * Writes the SDK's info and error logs to the system log.
 */
public class AppLogger {

	private static final String TAG = "App42";

	public static void info(String message) {
		Log.i(TAG, message);
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}
}
