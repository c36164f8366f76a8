/*
 * Mutable wrapper that holds one int in a package-visible field.
 */
package com.tellalin.pocketmoney;

class IntHolder {
    int value = 0;

    public IntHolder(int i) {
        this.value = i;
    }
}
