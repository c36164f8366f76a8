/*
 * Dialog button handler that records a "Cancel Network" event through MixpanelTracker and closes
 * the dialog without retrying anything.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

import com.tellalin.pocketmoney.util.MixpanelTracker;

class CancelNetworkClickListener implements DialogInterface.OnClickListener  {
	final TellalinFAQ faq;
	CancelNetworkClickListener(TellalinFAQ faq) {
		this.faq = faq;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		MixpanelTracker.getInstance().trackEvent("Cancel Network");
		dialog.dismiss();
	}
}
