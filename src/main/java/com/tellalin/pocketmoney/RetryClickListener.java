/*
 * Dialog button handler that logs a "Retry Network" event, closes the dialog and asks the terms
 * screen to load its terms again.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

import com.tellalin.pocketmoney.util.MixpanelTracker;

class RetryClickListener implements DialogInterface.OnClickListener {

    private final ScreenTandC screen;

    RetryClickListener(ScreenTandC screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MixpanelTracker.getInstance().trackEvent("Retry Network");
        dialog.dismiss();
        // Closes the dialog before requesting the terms again.
        screen.requestTerms();
    }

}
