// Stands in for the Facebook login manager: signed out until a test's own call signs a user in; a login while signed out fails.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONObject;

public class LoginManager {
	private static final LoginManager instance = new LoginManager();

	private AccessToken accessToken;

	public static LoginManager getInstance() {
		return instance;
	}

	public static void signIn(JSONObject user) {
		instance.accessToken = user == null ? null : new AccessToken(user);
	}

	public void logIn(final FacebookCallback<LoginResult> callback) {
		final AccessToken token = accessToken;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (token == null) {
					callback.onError(new FacebookException("Facebook login is not available"));
				} else {
					callback.onSuccess(new LoginResult(token));
				}
			}
		});
	}

	public void logOut() {
		accessToken = null;
	}
}
