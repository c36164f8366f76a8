// Stands in for the YouTube player's control styles under their short name.
package com.google.android.youtube.player;

public enum j {
	MINIMAL
}
