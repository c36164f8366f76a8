/*
 * Redirects each incoming push broadcast to App42GCMService by setting that component on the same
 * intent. It starts the service under a wake lock and reports RESULT_OK.
 */
package com.tellalin.pocketmoney;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class App42GCMReceiver extends WakefulBroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		startWakefulService(context, (intent.setComponent(new ComponentName(context.getPackageName(),
				App42GCMService.class.getName()))));
		setResultCode(Activity.RESULT_OK);
	}
}
