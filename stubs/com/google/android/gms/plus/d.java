// Stands in for the Google+ API under its short name: nobody is signed in until a test's own call signs a person in.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.p;
import com.google.android.gms.plus.a.a.a_2;

import org.json.JSONObject;

public class d {
	public static final Api c = new Api(true);
	public static final Api d = new Api(true);

	private static a_2 person;

	public static void signIn(JSONObject profile) {
		person = profile == null ? null : new a_2(profile);
	}

	public static class g {

		public static a_2 a(p client) {
			return person;
		}
	}
}
