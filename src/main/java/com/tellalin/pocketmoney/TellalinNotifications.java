/*
 * Lists stored notifications. The JSON map saved under "notifications" uses millisecond timestamps
 * as keys. onCreate sets up an empty adapter and registers a preferences listener, then loads the
 * map, drops entries older than a week, writes the rest back and asks the listener to refresh the
 * list. The listener stays registered until onDestroy.
 */
package com.tellalin.pocketmoney;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;
import com.ncashapp.indo1.R;
import com.tellalin.listing.NotificationAdapter;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.MixpanelTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class TellalinNotifications extends BaseFragmentActivity {

	private ListView listView;
	NotificationAdapter adapter;
	HashMap<String, String> notifications;
	ArrayList<Object> keys;

	private SharedPreferences.OnSharedPreferenceChangeListener prefsListener;

	/**
	 * Each key is read as a millisecond timestamp, so a key that isn't a decimal number makes
	 * Long.parseLong throw. The map is changed in place through the iterator and then saved back
	 * as JSON.
	 */
	private void pruneAndSave(HashMap<String, String> notifications) {
		// drop notifications older than a week, then save the rest
		Iterator<String> iterator = notifications.keySet().iterator();
		while (iterator.hasNext()) {
			String str = iterator.next();
			long notiTime = System.currentTimeMillis() - Long.parseLong(str);

			// 604,800,000 ms is one week: a notification 700,000,000 ms old gives days = 1 and is
			// removed, while one 500,000,000 ms old gives 0 and stays. A future timestamp gives a
			// negative age and is kept.
			long days = notiTime / 604800000;

			if (days >= 1)
				iterator.remove();
		}

		getSharedPreferences("com.tellalin.app.pocketmoney", Context.MODE_PRIVATE)
				.edit()
				.putString("notifications",
						new com.google.gson.Gson().toJson(notifications))

				.commit();

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_notifications);

		super.setupDrawer(false, MenuItemType.NOTIFICATIONS.toString(), true, false , MenuItemType.NOTIFICATIONS.toString());
		
		MixpanelTracker.getInstance().trackEvent("Open Notifications");

		// track screen view

		((PocketMoneyApp) this.getApplication()).trackScreenEvent(TellalinNotifications.class.getName(),"Event","Notifications screen","Notifications Screen Opened", null);
		
        DeviceUtils.trackEvent(this, "Notifications Screen", "Notifications screen opened");

		listView = (ListView) findViewById(R.id.lstViewNotifications);
		listView.setEmptyView(findViewById(R.id.empty)); 

		// Both collections start empty, so the adapter shows nothing until the listener fills it
		// from the saved data.
		notifications = new HashMap<String, String>();
		keys = new ArrayList<Object>();

		Collections.addAll(keys, notifications.keySet().toArray());

		adapter = new NotificationAdapter(this, notifications, keys);
		listView.setAdapter(adapter);

		// Loading the notifications
		String rawNotifications = getSharedPreferences(
				"com.tellalin.app.pocketmoney", Context.MODE_PRIVATE).getString(
				"notifications", null);

		// Registered before pruneAndSave commits, so a write that drops entries already reaches
		// the listener.
		prefsListener = new NotificationsPrefListener(this);

		getSharedPreferences("com.tellalin.app.pocketmoney", Context.MODE_PRIVATE)
				.registerOnSharedPreferenceChangeListener(prefsListener);

		if (rawNotifications != null) {
			HashMap<String, String> map = new com.google.gson.Gson().fromJson(
					rawNotifications, HashMap.class);

			pruneAndSave(map);
			// The commit tells the listener only when an entry was dropped, so the list is loaded here too.
			prefsListener.onSharedPreferenceChanged(null, "notifications");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the same listener instance that onCreate registered.
		getSharedPreferences("com.tellalin.app.pocketmoney", Context.MODE_PRIVATE)
				.unregisterOnSharedPreferenceChangeListener(prefsListener);
	}

    @Override
    protected void onStart() {
        super.onStart();
		AppUtils.initFlurry(this);
        PocketMoneyApp.getGlobalTracker(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
		FlurryAgent.onEndSession(this);
        PocketMoneyApp.getGlobalTracker(this).reportActivityStop(this);
    }

}
