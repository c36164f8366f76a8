/*
 * Button handler for a network-error dialog. On click it logs a "Retry Network" analytics event,
 * closes the dialog, then calls ApiClient.requestWithReferralCallback again at normal priority,
 * with the activity as both context and callback, so the reply reaches that activity.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

import com.android.volley.Request;
import com.tellalin.pocketmoney.util.MixpanelTracker;

class AgreementRetryNetworkListener implements DialogInterface.OnClickListener {
	
	final AgreementActivity activity;

	AgreementRetryNetworkListener(AgreementActivity act) {
        activity = act;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MixpanelTracker.getInstance().trackEvent("Retry Network");
		dialog.dismiss();
        ApiClient.getInstance().requestWithReferralCallback(activity,
                1, activity, Request.Priority.NORMAL, "");
	}
}
