/*
 * Finishes the owning activity when the dialog is cancelled. The stored context must be an
 * Activity, or the cast throws.
 */
package com.tellalin.pocketmoney.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
	private final Context context;
	
	FinishOnCancelListener(Context context) {
		this.context = context;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		((Activity)context).finish();
	}
}
