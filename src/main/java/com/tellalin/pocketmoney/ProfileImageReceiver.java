package com.tellalin.pocketmoney;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * Loads tellalin/profilePic.png from external storage into the profile image when the download
 * broadcast arrives. A missing or undecodable file leaves a null bitmap.
 */
class ProfileImageReceiver extends BroadcastReceiver {

    final ProfileFragment fragment;

    ProfileImageReceiver(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("DOWNLOAD_PROFILE_PIC")) {
            // The profile image view is null until the fragment's views are initialised.
            if (fragment.profileImage != null) {
                String path = Environment.getExternalStorageDirectory()
                        .toString();
                File tellalinFolder = new File(path + "/tellalin");
                File profilePic = new File(tellalinFolder.getAbsolutePath(),"" + "profilePic.png");
                fragment.profileImage.setImageBitmap(BitmapFactory.decodeFile(profilePic.getAbsolutePath()));
            }
        }
    }
}
