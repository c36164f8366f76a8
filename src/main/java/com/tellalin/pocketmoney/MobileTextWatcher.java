package com.tellalin.pocketmoney;

import android.text.Editable;
import android.text.TextWatcher;

class MobileTextWatcher implements TextWatcher {
    final RechargeActivity activity;

    MobileTextWatcher(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int digitCount = activity.mobileField.getText().toString().length();

        // The plan button is enabled only at 10 or more characters.
        if(digitCount > 9) {
            activity.planButton.setEnabled(true);
        }else {
            activity.planButton.setEnabled(false);
        }

        if (digitCount >= 4) {
            String mobile = activity.mobileField.getText().toString().trim();
            // before == 0 means text was only inserted; deletions and replacements pass false.
            if (before == 0) {
                activity.detectOperator(true, mobile);
            } else {
                activity.detectOperator(false, mobile);
            }
        } else if (digitCount < 4) {
            activity.detectedOperator = null;
            activity.operatorSpinner.setSelection(0);
        }
        // The server lookup fires only when a fourth character is typed and local detection found
        // nothing.
        if (activity.detectedOperator == null && digitCount == 4 && before == 0) {
            String mobile = activity.mobileField.getText().toString().trim();
            activity.fetchOperator(mobile);
        }
    }
}
