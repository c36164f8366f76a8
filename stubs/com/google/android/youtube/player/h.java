// Stands in for the YouTube player's initialisation listener under its short name.
package com.google.android.youtube.player;

public interface h {

	void a(k provider, f player, boolean wasRestored);

	void a(k provider, c result);
}
