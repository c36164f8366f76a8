package com.tellalin.pocketmoney;

import android.view.View;

/**
 * Opens the date picker seeded with the current date-of-birth text.
 */
class DateOfBirthClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    DateOfBirthClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDatePicker(fragment.dateOfBirthText.getText().toString());
    }
}
