// Stands in for the Facebook SDK's start-up; the stand-ins need no set-up.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

	public static void sdkInitialize(Context context) {
	}
}
