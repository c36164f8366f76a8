package com.tellalin.pocketmoney;

import android.content.DialogInterface;

/**
 * Same behaviour as ErrorDialogListener: only dismisses the dialog.
 */
class ExceptionDialogListener implements DialogInterface.OnClickListener {

    final RechargeActivity activity;

    ExceptionDialogListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
