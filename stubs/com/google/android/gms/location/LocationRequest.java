// Stands in for Play services' location request: how often and how exactly to locate.
package com.google.android.gms.location;

public class LocationRequest {
	public static final int PRIORITY_HIGH_ACCURACY = 100;

	long interval;
	long fastestInterval;
	int priority;

	public void setInterval(long millis) {
		interval = millis;
	}

	public void setFastestInterval(long millis) {
		fastestInterval = millis;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
