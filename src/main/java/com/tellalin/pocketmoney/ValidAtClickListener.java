package com.tellalin.pocketmoney;

import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.tellalin.pocketmoney.util.UiHelper;

class ValidAtClickListener implements View.OnClickListener {
    final MyDealsDetailsScreen screen;

    ValidAtClickListener(MyDealsDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless GPS is enabled.
        if (UiHelper.checkGpsEnabled(screen, 0, null)) {
            // The progress dialog cannot be cancelled, so it stays until the screen dismisses it.
            screen.progressDialog = UiHelper.createProgressDialog(screen);
            screen.progressDialog.setCancelable(false);
            // The API client is built and connected only on the first tap, after the location
            // request is created. Later taps reuse it and just request updates again.
            if (screen.apiClient == null) {
                screen.createLocationRequest();
                screen.apiClient = new GoogleApiClient.Builder(
                        screen).addApi(LocationServices.API)
                        .addConnectionCallbacks(screen)
                        .addOnConnectionFailedListener(screen).build();
                screen.apiClient.connect();
            } else {
                screen.requestLocationUpdates();
            }
        }
    }
}
