/*
 * Cancel button of the cart screen's error dialogs; it only closes the dialog and leaves the cart
 * as last shown.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

class DismissCartDialogListener implements DialogInterface.OnClickListener {
	final
	CartFragment fragment;
    DismissCartDialogListener(CartFragment frag) {
        fragment = frag;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
