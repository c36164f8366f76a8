/*
 * A broadcast receiver whose onReceive does nothing, so each broadcast delivered to it is ignored.
 */
package com.tellalin.pocketmoney;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VideoCampaignBroadCast extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent){
	}
	
}
