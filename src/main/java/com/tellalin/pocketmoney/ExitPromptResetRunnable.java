/*
 * Runnable that sets OfferDTOListActivity.exitPending back to false each time it runs, and touches
 * no other state.
 */
package com.tellalin.pocketmoney;

class ExitPromptResetRunnable implements Runnable {
    final OfferDTOListActivity activity;

    ExitPromptResetRunnable(OfferDTOListActivity offerDTOListActivity) {
        this.activity = offerDTOListActivity;
    }

    @Override
    public void run() {
        this.activity.exitPending = false;
    }
}
