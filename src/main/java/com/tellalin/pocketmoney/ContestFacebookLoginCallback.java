package com.tellalin.pocketmoney;

import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.ncashapp.indo1.R;

/**
 * Facebook login result of the contest screen. A successful login asks the Graph API for the user,
 * and ContestFacebookProfileCallback fills the screen's fields from the reply and signs up.
 */
class ContestFacebookLoginCallback implements FacebookCallback<LoginResult> {
	final ContestScreen screen;

	ContestFacebookLoginCallback(ContestScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onSuccess(LoginResult loginResult) {
		GraphRequest.newMeRequest(loginResult.getAccessToken(), new ContestFacebookProfileCallback(this)).executeAsync();
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(FacebookException error) {
		Toast.makeText(screen, screen.getString(R.string.txtSomeErrorOccurred), Toast.LENGTH_SHORT).show();
	}
}
