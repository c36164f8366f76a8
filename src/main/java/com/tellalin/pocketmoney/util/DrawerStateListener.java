/*
 * Declares two no-argument callbacks, one for opening and one for closing.
 */
package com.tellalin.pocketmoney.util;

public interface DrawerStateListener {
    public abstract void onOpen();

    public abstract void onClose();
}
