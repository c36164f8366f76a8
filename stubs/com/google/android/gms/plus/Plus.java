// Stands in for the Google+ API, Plus: nobody is signed in until a test's own call signs a person in.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

import org.json.JSONObject;

public class Plus {
	public static final Api API = new Api(true);
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

	private static Person person;

	public static void signIn(JSONObject profile) {
		person = profile == null ? null : new Person(profile);
	}

	public static class PeopleApi {

		public static Person getCurrentPerson(GoogleApiClient client) {
			return person;
		}
	}
}
