// Stands in for the YouTube player under its short name: a() is the time played, a(String) loads and plays a video.
package com.google.android.youtube.player;

public interface f {

	int a();

	void a(i listener);

	void a(String videoId);

	void a(j style);

	void a(boolean fullscreen);
}
