// Stands in for Play services' cloud messaging client under its short name: registration hands out a local id; messages arrive as the platform's GCM broadcasts.
package com.google.android.gms.b;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class a_2 {
	private static String registrationId;

	public static a_2 a(Context context) {
		return new a_2();
	}

	public synchronized String a(String senderId) throws IOException {
		if (registrationId == null)
			registrationId = senderId + ":" + UUID.randomUUID();
		return registrationId;
	}
}
