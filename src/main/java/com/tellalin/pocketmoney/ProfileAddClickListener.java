/*
 * Switches the profile fragment from the login panel to an empty form for adding a profile. The
 * form is shown and the name and balance text are reset. The save button and heading get their add
 * labels, and clearFields empties the inputs.
 */
package com.tellalin.pocketmoney;

import android.view.View;

import com.ncashapp.indo1.R;

class ProfileAddClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    ProfileAddClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loginLayout.setVisibility(View.GONE);
        fragment.profileLayout.setVisibility(View.VISIBLE);
        fragment.userNameText.setText("");
        fragment.logoutLayout.setVisibility(View.GONE);
        fragment.amountText.setText(fragment.getResources().
                getString(R.string.currenySign));
        fragment.saveButton.setText(fragment.getResources()
                .getString(R.string.frag_profile_location_submit));
        fragment.headingText.setText(fragment.getResources().
                getString(R.string.add_profile));
        fragment.clearFields();
    }
}
