/*
 * Closes the dialog passed in when its view is clicked, sending no request and recording nothing.
 */
package com.tellalin.pocketmoney;

import android.app.Dialog;
import android.view.View;

/**
 * Listener for dismissing the alert dialog.
 */
class DismissDialogListener implements View.OnClickListener {
    private final Dialog dialog;
    final RedeemButtonClickListener parent;

    DismissDialogListener(RedeemButtonClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
