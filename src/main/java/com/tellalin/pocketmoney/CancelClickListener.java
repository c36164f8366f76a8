/*
 * Dialog button handler that records a "Cancel Network" analytics event and closes the dialog. It
 * does not retry or change the screen.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

import com.tellalin.pocketmoney.util.MixpanelTracker;

class CancelClickListener implements DialogInterface.OnClickListener {

    private final ScreenTandC screen;

    CancelClickListener(ScreenTandC screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MixpanelTracker.getInstance().trackEvent("Cancel Network");
        dialog.dismiss();
    }

}
