/*
 * Logs the user out from the profile fragment. It brings back the login panel and hides the
 * header, profile and logout panels. It resets the balance text to the bare currency sign, clears
 * the user name and marks the session as logged out. Last, it deletes the cached profile picture
 * from external storage.
 */
package com.tellalin.pocketmoney;

import android.os.Environment;
import android.view.View;

import com.ncashapp.indo1.R;

import java.io.File;

class LogOutClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    LogOutClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.headerText.setVisibility(View.GONE);
        fragment.loginLayout.setVisibility(View.VISIBLE);
        fragment.profileLayout.setVisibility(View.GONE);
        fragment.logoutLayout.setVisibility(View.GONE);
        fragment.amountText.setText(
                fragment.getResources().getString(R.string.currenySign));
        fragment.userNameText.setText("");
        // Only the logged-in flag is changed on the session here.
        fragment.userSession.setLoggedIn(false);
        String path = Environment.getExternalStorageDirectory().toString() + "/tellalin";
        File profilePicDir = new File(path);
        // The picture is at <external storage>/tellalin/profilePic.png; if the file is missing,
        // delete returns false, which is ignored.
        if (profilePicDir.exists()) {
            File profilePic = new File(profilePicDir.getAbsolutePath(), "profilePic.png");
            profilePic.delete();
        }
    }
}
