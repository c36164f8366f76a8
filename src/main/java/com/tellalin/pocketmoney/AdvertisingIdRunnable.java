/*
 * Reads the Google Play Services advertising ID and limit-ad-tracking flag for the splash activity
 * and hands both to the activity's tracker. If the lookup throws any of the four caught
 * exceptions, the tracker gets the device's Settings.Secure "android_id" value instead, so it
 * always receives some identifier when run() completes normally.
 */
package com.tellalin.pocketmoney;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;

class AdvertisingIdRunnable implements Runnable {
    final ScreenSplash activity;

    AdvertisingIdRunnable(ScreenSplash screensplash) {
        activity = screensplash;
    }

    public void run() {
        try {
            // getAdvertisingIdInfo is a blocking call into Play Services, so this runnable is
            // meant for a worker thread rather than the main thread.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
            activity.tracker.setGoogleAdvertisingId(info.getId(), info.isLimitAdTrackingEnabled());
        } catch (IOException ioexception) {
            // On this fallback path only the ID is passed; the tracker gets no limit-ad-tracking
            // flag. The three catches below repeat the same call for the other failure types.
            activity.tracker.setAndroidId(android.provider.Settings.Secure.getString(activity.getContentResolver(), "android_id"));
        } catch (GooglePlayServicesRepairableException ge) {
            activity.tracker.setAndroidId(android.provider.Settings.Secure.getString(activity.getContentResolver(), "android_id"));
        } catch (GooglePlayServicesNotAvailableException gne) {
            activity.tracker.setAndroidId(android.provider.Settings.Secure.getString(activity.getContentResolver(), "android_id"));
        } catch (NullPointerException nullpointerexception1) {
            activity.tracker.setAndroidId(android.provider.Settings.Secure.getString(activity.getContentResolver(), "android_id"));
        }
    }
}
