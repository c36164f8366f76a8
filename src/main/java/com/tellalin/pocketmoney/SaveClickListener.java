/*
 * Handles the Save button: hides the soft keyboard, then has the fragment check and submit the
 * manually entered profile.
 */
package com.tellalin.pocketmoney;

import android.view.View;

import com.tellalin.pocketmoney.util.UiHelper;

class SaveClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    SaveClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        UiHelper.hideKeyboard(fragment.getActivity());
        fragment.submitProfile();
    }
}
