package com.tellalin.pocketmoney;

import android.content.DialogInterface;

/**
 * Dialog button that only dismisses the dialog; the activity stays open.
 */
class ErrorDialogListener implements DialogInterface.OnClickListener {

    final RechargeActivity activity;

    ErrorDialogListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
