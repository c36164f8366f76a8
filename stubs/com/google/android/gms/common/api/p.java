// Stands in for Play services' API client under its short name: b() connects, c() disconnects, d() and e() tell whether it is connected.
package com.google.android.gms.common.api;

public interface p {

	void connect();

	void b();

	void c();

	boolean d();

	boolean e();
}
