// Stands in for a failed YouTube player initialisation under its short name.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

public interface c {

	boolean a();

	Dialog a(Activity activity, int requestCode);
}
