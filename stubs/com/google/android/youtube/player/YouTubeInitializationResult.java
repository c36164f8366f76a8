// Stands in for a failed YouTube player initialisation, YouTubeInitializationResult.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

public interface YouTubeInitializationResult {

	boolean isUserRecoverableError();

	Dialog getErrorDialog(Activity activity, int requestCode);
}
