// Stands in for the Adobe Mobile SDK's configuration: no analytics are sent, so it keeps nothing.
package com.adobe.mobile;

import android.content.Context;

public class Config {

	public static void setContext(Context context) {
	}

	public static void setDebugLogging(Boolean debugLogging) {
	}
}
