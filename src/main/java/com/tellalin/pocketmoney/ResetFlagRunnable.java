package com.tellalin.pocketmoney;

/**
 * Runnable that clears the activity's exitPending flag; it has the same effect as
 * ExitPromptResetRunnable.
 */
class ResetFlagRunnable implements Runnable {
    final OfferDTOListActivity activity;

    ResetFlagRunnable(OfferDTOListActivity offerDTOListActivity) {
        this.activity = offerDTOListActivity;
    }

    @Override
    public void run() {
        this.activity.exitPending = false;
    }
}
