/*
 * Cancel button of the success screen's error dialogs; it only closes the dialog and makes no new
 * status request.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

class DismissSuccessDialogListener implements DialogInterface.OnClickListener {

    final
    CartSuccessFragment fragment;

    DismissSuccessDialogListener(CartSuccessFragment frag) {
        fragment = frag;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
