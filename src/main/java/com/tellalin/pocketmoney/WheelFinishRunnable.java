/*
 * Runnable that finishes the wheel activity when run.
 */
package com.tellalin.pocketmoney;

class WheelFinishRunnable implements Runnable {
    private final WheelActivity activity;

    WheelFinishRunnable(WheelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
