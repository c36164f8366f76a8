// Stands in for a Play services OAuth scope asked for through the client builder; the API added beside it decides whether sign-in is needed.
package com.google.android.gms.common.api;

public final class Scope {

	public Scope(String scopeUri) {
	}
}
