// Stands in for a Play services API handed to the client builder; signIn marks those that need a signed-in account.
package com.google.android.gms.common.api;

public class Api {
	final boolean signIn;

	public Api(boolean signIn) {
		this.signIn = signIn;
	}
}
