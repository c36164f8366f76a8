/*
 * Retries after a network error dialog: whichever button is pressed, it logs a retry event,
 * dismisses the dialog and reissues the referral callback request for the list activity at normal
 * priority with an empty final argument.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.android.volley.Request;
import com.tellalin.pocketmoney.util.MixpanelTracker;

class RetryNetworkDialogListener implements OnClickListener {
	final OfferDTOListActivity activity;
	
	RetryNetworkDialogListener(OfferDTOListActivity activity){
		this.activity= activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		MixpanelTracker.getInstance().trackEvent("Retry Network");
		
		dialog.dismiss();
		ApiClient.getInstance().requestWithReferralCallback(activity, 1, activity, Request.Priority.NORMAL, "");
		
	}

}
