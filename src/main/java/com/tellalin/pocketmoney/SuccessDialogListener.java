package com.tellalin.pocketmoney;

import android.content.DialogInterface;

class SuccessDialogListener implements DialogInterface.OnClickListener {

    final RechargeActivity activity;

    SuccessDialogListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes both the recharge activity and the dialog shown over it.
        activity.finish();
        dialog.dismiss();
    }
}
