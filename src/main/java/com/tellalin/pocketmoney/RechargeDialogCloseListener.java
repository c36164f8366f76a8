package com.tellalin.pocketmoney;

import android.content.DialogInterface;

/**
 * Same behaviour as RechargeDialogDismissListener: only dismisses the dialog.
 */
class RechargeDialogCloseListener implements DialogInterface.OnClickListener {

    final RechargeActivity activity;

    RechargeDialogCloseListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
