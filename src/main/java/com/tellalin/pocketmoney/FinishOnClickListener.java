/*
 * Handles the dialog button: finishes the owner's context when it is an Activity, then dismisses
 * the dialog, so confirming the alert also closes the screen behind it.
 */
package com.tellalin.pocketmoney;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final AlertDialogHelper owner;

    FinishOnClickListener(AlertDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.context instanceof Activity) {
            ((Activity) owner.context).finish();
        }
        dialog.dismiss();

    }
}
