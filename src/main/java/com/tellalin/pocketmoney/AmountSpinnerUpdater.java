/*
 * Runnable that puts a new AmountSpinnerAdapter over the given amount strings on the activity's
 * amount spinner and reattaches the activity's amount selection listener. It touches views, so it
 * has to run on the UI thread.
 */
package com.tellalin.pocketmoney;

import com.ncashapp.indo1.R;
import com.tellalin.listing.AmountSpinnerAdapter;

class AmountSpinnerUpdater implements Runnable {
    final RechargeActivity_int activity;
    private final String[] items;

    AmountSpinnerUpdater(RechargeActivity_int activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        activity.amountSpinner.setAdapter(
                new AmountSpinnerAdapter(activity,
                        R.layout.item_spinner_recharge_amt, items));
        activity.amountSpinner.setOnItemSelectedListener(activity.amountSelectedListener);
    }
}
