package com.tellalin.pocketmoney;

import android.view.View;

import com.google.android.gms.plus.d;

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
        // connecting is cleared before the client is built and b() is called, so the check below
        // sees only a change made during that call.
        fragment.connecting = false;
        ProfileFragment.googleApiClient = new com.google.android.gms.common.api.q(fragment.getActivity())
                .a((com.google.android.gms.common.api.r) fragment)
                .a((com.google.android.gms.common.api.s) fragment)
                .a(d.c)
                .a(d.d)
                .b();
        ProfileFragment.googleApiClient.b();
        if (!fragment.connecting) {
            fragment.connectIfNeeded();
        }
    }
}
