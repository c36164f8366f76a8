package com.tellalin.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.PocketMoneyApp;

/**
 * Receives the alarm that PocketMoneyApp repeats every 8 hours while the offer wall is closed, and
 * reminds the user with a plain notification that opens the app.
 */
public class NotificationAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PocketMoneyApp.getInstance().getPushManager().showMessage(context.getString(R.string.txtShowcaseOfferContent));
	}
}
