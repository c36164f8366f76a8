// Stands in for Flurry Analytics under its short name: a(Context) ends the agent's session, a(String) logs an event; both report nowhere.
package com.flurry.android;

import android.content.Context;

public class a_2 {

	public static void a(Context context) {
		FlurryAgent.onEndSession(context);
	}

	public static void a(String eventId) {
	}
}
