/*
 * Single-method completion hook that the animation helpers invoke.
 */
package com.tellalin.pocketmoney.d.a;

public interface Callback {
    void onComplete();
}
