package com.tellalin.pocketmoney;

/**
 * Runnable that clears the activity's exitPending flag; it has the same effect as
 * ResetFlagRunnable.
 */
class ResetFlagRunnable2 implements Runnable {
    final OfferDTOListActivity activity;

    ResetFlagRunnable2(OfferDTOListActivity offerDTOListActivity) {
        this.activity = offerDTOListActivity;
    }

    @Override
    public void run() {
        this.activity.exitPending = false;
    }
}
