/*
 * Runnable that rebuilds the operator spinner of RechargeActivity_int. It puts the activity's
 * selectLabel in front of the given operator names, wraps them in an OperatorSpinnerAdapter and
 * reattaches operatorSelectedListener. Because of the added label, operator names start at
 * position 1.
 */
package com.tellalin.pocketmoney;

import com.ncashapp.indo1.R;

class ProviderSpinnerUpdater implements Runnable {
    final RechargeActivity_int activity;
    private final String[] items;

    ProviderSpinnerUpdater(RechargeActivity_int activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        activity.operatorSpinner.setAdapter(
                new OperatorSpinnerAdapter(activity, activity,
                        R.layout.item_spinner, activity.concatArrays(
                        new String[]{activity.selectLabel}, items)));
        activity.operatorSpinner.setOnItemSelectedListener(activity.operatorSelectedListener);
    }
}
