/*
 * Wraps a Callback as a Runnable so a Handler can post it later.
 */
package com.tellalin.pocketmoney.d.a;

class DelayedCallback implements Runnable {

    private final Callback callback;

    DelayedCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onComplete();
    }
}
