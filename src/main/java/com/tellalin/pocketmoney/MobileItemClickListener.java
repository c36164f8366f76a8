package com.tellalin.pocketmoney;

import android.view.View;
import android.widget.AdapterView;

class MobileItemClickListener implements AdapterView.OnItemClickListener {
    final RechargeActivity activity;

    MobileItemClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the first four characters as the operator prefix; shorter input throws
        // StringIndexOutOfBoundsException.
        String mobile = activity.mobileField.getText().toString().trim().substring(0, 4);
        // Local detection runs first; the server lookup runs only if no operator is found.
        if (activity.detectedOperator == null) {
            activity.detectOperator(true, mobile);
            if(activity.detectedOperator == null) {
                activity.fetchOperator(mobile);
            }
        }
    }
}
