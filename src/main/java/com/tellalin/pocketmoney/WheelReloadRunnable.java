/*
 * Runnable that requests the wallet again through ApiClient, passing the wheel activity for both
 * arguments.
 */
package com.tellalin.pocketmoney;

class WheelReloadRunnable implements Runnable {
    private final WheelActivity activity;

    WheelReloadRunnable(WheelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiClient.getInstance().requestWallet(activity, activity);
    }
}
