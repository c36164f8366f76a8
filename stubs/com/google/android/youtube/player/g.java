// Stands in for the YouTube player's error reason under its short name; the player stand-in reports no errors.
package com.google.android.youtube.player;

public enum g {
}
