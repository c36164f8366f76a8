package com.tellalin.pocketmoney;

import java.util.Comparator;

/**
 * Raw comparator for case-insensitive sorting; non-String elements throw ClassCastException and
 * null ones NullPointerException.
 */
class OperatorComparator implements Comparator {

    final RechargeActivity activity;

    OperatorComparator(RechargeActivity activity){
        this.activity = activity;
    }
    @Override
    public int compare(Object o1, Object o2) {
        return compareIgnoreCase((String)o1,(String)o2);
    }
    public int compareIgnoreCase(String s1, String s2){
        return s1.compareToIgnoreCase(s2);
    }
}
