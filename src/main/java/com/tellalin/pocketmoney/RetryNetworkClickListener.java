/*
 * Dialog button handler that records a "Retry Network" event, closes the dialog and asks the FAQ
 * activity to request its content again.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

import com.tellalin.pocketmoney.util.MixpanelTracker;

class RetryNetworkClickListener implements DialogInterface.OnClickListener  {
	final TellalinFAQ faq;
	RetryNetworkClickListener(TellalinFAQ faq) {
		this.faq = faq;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		MixpanelTracker.getInstance().trackEvent("Retry Network");
		dialog.dismiss();
		faq.requestFaq();
	}
    
}
