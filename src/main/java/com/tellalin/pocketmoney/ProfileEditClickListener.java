/*
 * Switches the profile fragment to the profile form in update mode. It hides the login panel and
 * header, resets the name and balance text, gives the save button and heading their update labels,
 * and calls populateFields to fill the form. Unlike the add path, it also hides headerText, and it
 * fills the fields instead of clearing them.
 */
package com.tellalin.pocketmoney;

import android.view.View;

import com.ncashapp.indo1.R;

class ProfileEditClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    ProfileEditClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loginLayout.setVisibility(View.GONE);
        fragment.headerText.setVisibility(View.GONE);
        fragment.userNameText.setText("");
        fragment.profileLayout.setVisibility(View.VISIBLE);
        fragment.logoutLayout.setVisibility(View.GONE);
        fragment.amountText.setText(
                fragment.getResources().getString(R.string.currenySign));
        fragment.saveButton.setText(fragment.getResources()
                .getString(R.string.frag_profile_location_update));
        fragment.headingText.setText(fragment.getResources().
                getString(R.string.update_profile));
        fragment.populateFields();
    }
}
