/*
 * Finishes the owning activity when the dialog button it is attached to is clicked. The context
 * must be an Activity for the cast.
 */
package com.tellalin.pocketmoney.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	
	FinishOnClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((Activity)context).finish();
	}
}
