// Stands in for Facebook's app events logger: events are logged nowhere.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public static void activateApp(Context context) {
	}

	public static void deactivateApp(Context context) {
	}

	public void logEvent(String eventName) {
	}
}
