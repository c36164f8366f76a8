package com.tellalin.pocketmoney;

import android.view.View;

import com.google.android.gms.plus.Plus;

/**
 * Rebuilds the shared static googleApiClient on every click, passing the fragment cast to both r
 * and s.
 */
class SignInClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    SignInClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // connecting is cleared before the client is built and connect() is called, so the check below
        // sees only a change made during that call.
        fragment.connecting = false;
        ProfileFragment.googleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(fragment.getActivity())
                .addConnectionCallbacks(fragment)
                .addOnConnectionFailedListener(fragment)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();
        ProfileFragment.googleApiClient.connect();
        if (!fragment.connecting) {
            fragment.connectIfNeeded();
        }
    }
}
