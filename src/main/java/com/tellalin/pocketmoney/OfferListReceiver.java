/*
 * Refreshes the list activity's wallet info on every broadcast it receives, ignoring the intent's
 * action and extras.
 */
package com.tellalin.pocketmoney;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OfferListReceiver extends BroadcastReceiver {
	final OfferDTOListActivity activity;
	
	OfferListReceiver(OfferDTOListActivity activity){
		this.activity= activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshWalletInfo();
	}

}
