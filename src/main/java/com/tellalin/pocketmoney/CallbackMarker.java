/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.tellalin.pocketmoney;

public interface CallbackMarker {
}
