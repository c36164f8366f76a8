// Stands in for the YouTube player provider under its short name: a(key, listener) initialises a player.
package com.google.android.youtube.player;

public interface k {

	void a(String developerKey, h listener);
}
