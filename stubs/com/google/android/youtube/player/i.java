// Stands in for the YouTube player's state listener under its short name: a() loading, a(String) loaded, c() ad started, b() video started, d() video ended, a(g) error.
package com.google.android.youtube.player;

public interface i {

	void a();

	void a(String videoId);

	void c();

	void b();

	void d();

	void a(g reason);
}
