/*
 * Declares one callback method that takes no arguments and returns nothing.
 */
package com.tellalin.pocketmoney.util;

public interface Callback {
    void onCallback();
}
