package com.tellalin.pocketmoney;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.DialogHelper;

/**
 * Facebook login result of the profile screen. A successful login asks the Graph API for the
 * user, and FacebookProfileCallback fills profileFragment from the reply and sends the profile.
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {
	final ProfileFragment profileFragment;

	FacebookLoginCallback(ProfileFragment profileFragment) {
		this.profileFragment = profileFragment;
	}

	@Override
	public void onSuccess(LoginResult loginResult) {
		GraphRequest.newMeRequest(loginResult.getAccessToken(), new FacebookProfileCallback(this)).executeAsync();
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(FacebookException error) {
		DialogHelper.showAlert(profileFragment.getActivity(), profileFragment.getString(R.string.app_name),
				profileFragment.getString(R.string.txtSomeErrorOccurred));
	}
}
