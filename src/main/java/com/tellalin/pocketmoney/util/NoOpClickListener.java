/*
 * Click handler that does nothing; the dialog's own default dismissal still applies.
 */
package com.tellalin.pocketmoney.util;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
