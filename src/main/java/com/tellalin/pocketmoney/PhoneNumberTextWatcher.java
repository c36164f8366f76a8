/*
 * Drives the phone number entry of VerifyUserActivity. Each text change updates the progress
 * circle, and reaching phoneNumberLength stores the number and starts verification. Only
 * onTextChanged does any work.
 */
package com.tellalin.pocketmoney;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Tracks the phone number as the user types it and requests the verification code once the full
 * length has been entered.
 */
class PhoneNumberTextWatcher implements TextWatcher {

    private final VerifyUserActivity activity;

    PhoneNumberTextWatcher(VerifyUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.progressCircle.setVisibility(View.VISIBLE);

        // Empty text hides the circle; otherwise progress is ten per character, so 7 typed
        // characters show 70.
        if (s.length() == 0) {
            activity.progressCircle
                    .setVisibility(View.INVISIBLE);
        } else if (s.length() == activity.phoneNumberLength) {
            activity.progressCircle
                    .setProgress(s.length() * 10);

            activity.progressCircle
                    .setVisibility(View.INVISIBLE);
            activity.phoneNumber = s.toString();

            // Each time the text reaches full length again, for example after one digit is deleted
            // and retyped, the receiver is registered again and another code is requested.
            activity.registerSmsReceiver();
            activity.isResend = false;
            activity.resendCode();

        } else {
            activity.progressCircle
                    .setVisibility(View.VISIBLE);
            activity.progressCircle
                    .setProgress(s.length() * 10);
        }

    }

}
