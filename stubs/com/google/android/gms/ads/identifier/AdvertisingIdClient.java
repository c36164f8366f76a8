// Stands in for Play services' advertising id client: with no Play services here the connection fails, so there is no id.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient {

	public static Info getAdvertisingIdInfo(Context context) throws IOException, GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
		throw new IOException("Google Play services is not available");
	}

	public static final class Info {
		private String id;
		private boolean limitAdTrackingEnabled;

		public String getId() {
			return id;
		}

		public boolean isLimitAdTrackingEnabled() {
			return limitAdTrackingEnabled;
		}
	}
}
