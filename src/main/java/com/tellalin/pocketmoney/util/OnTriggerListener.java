/*
 * Declares a single no-argument trigger callback for implementers.
 */
package com.tellalin.pocketmoney.util;

public interface OnTriggerListener {
    abstract void onTrigger();

}
