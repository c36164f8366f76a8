/*
 * Starts the launch activity of the package in installedPackage, logging any exception from the
 * lookup or start. The dialog activity is always finished, even when the launch fails.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.view.View;

class LaunchAppClickListener implements View.OnClickListener {
    final DialogActivity activity;

    LaunchAppClickListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {

            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.installedPackage);
            activity.startActivity(launchIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
