/*
 * Runs splash start-up work in the background: it sets the screen's config, initialises App42 and
 * sets the logged-in user to the screen's email. Back on the main thread, it either shows a Play
 * Services error or registers the device with the config's gcm id.
 */
package com.tellalin.pocketmoney;

import android.os.AsyncTask;

import com.tellalin.pocketmoney.util.AppConfig;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.CampaignManager;
import com.tellalin.pocketmoney.util.UiHelper;

class SplashLoadTask extends AsyncTask<String, Void, String> {

    private final ScreenSplash screen;

    SplashLoadTask(ScreenSplash splashScreen) {
        screen = splashScreen;
    }

    @Override
    protected String doInBackground(final String... params) {

        screen.appConfig = AppConfig.getInstance();
        AppUtils.initApp42(screen);
        com.beltenor.app42.paas.sdk.android.App42API.setLoggedInUser(screen.userEmail);
        // The result is always "0", and onDataLoaded does not read it.
        return "0";
    }

    @Override
    protected void onPostExecute(String result) {
        onDataLoaded(result);
    }

    protected void onDataLoaded(String result) {
        if (!UiHelper.isPlayServicesAvailable(screen)) {
            UiHelper.showPlayServicesError(screen);
        } else {
            CampaignManager.registerDevice(screen, screen.appConfig.gcmId, screen, false);
        }
    }
}
