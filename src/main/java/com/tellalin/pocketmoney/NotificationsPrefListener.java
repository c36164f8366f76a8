/*
 * Reloads the activity's notification map whenever any shared preference changes, whatever the
 * key. It reads the "notifications" JSON string, rebuilds the map and key list, and refreshes the
 * list adapter.
 */
package com.tellalin.pocketmoney;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;

class NotificationsPrefListener  implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	final TellalinNotifications activity;
	NotificationsPrefListener(TellalinNotifications activity) {
		this.activity = activity;
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		String notificationsString = activity.getSharedPreferences("com.tellalin.app.pocketmoney", Context.MODE_PRIVATE).getString("notifications", null);
		// Clearing happens before the null check, so a removed or absent entry empties the list
		// instead of leaving stale items.
		activity.notifications.clear();
		activity.keys.clear();
		if (notificationsString != null) {
			activity.notifications.putAll(new Gson().fromJson(notificationsString, HashMap.class));
			// keys follows the map's iteration order, which a HashMap does not keep sorted.
			Collections.addAll(activity.keys, activity.notifications.keySet().toArray());
		}
		activity.adapter.notifyDataSetChanged();
	}
}
