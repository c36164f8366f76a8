// Stands in for Play services' cloud messaging client, GoogleCloudMessaging: registration hands out a local id; messages arrive as the platform's GCM broadcasts.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	private static String registrationId;

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	public synchronized String register(String senderId) throws IOException {
		if (registrationId == null)
			registrationId = senderId + ":" + UUID.randomUUID();
		return registrationId;
	}
}
