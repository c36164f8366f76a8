package com.tellalin.pocketmoney;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.tellalin.pocketmoney.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

// Fills the login screen's profile fields from the Facebook Graph response,
// falling back to the stored session values where a field is missing
class ContestFacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final ContestFacebookLoginCallback host;

    ContestFacebookProfileCallback(ContestFacebookLoginCallback host) {
        this.host = host;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        Log.v("LoginActivity", response.toString());

        host.screen.employmentStatus = host.screen.userSession.getEmployer();
        host.screen.annualSalary = host.screen.userSession.getSalary();
        host.screen.twitterId = "";
        host.screen.bio = "";
        try {
            host.screen.dob = object.getString("birthday");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (host.screen.dob == null) {
            host.screen.dob = host.screen.userSession.getDob();
        }
        try {
            host.screen.location = object.getString("name");
        } catch (Exception e) {
            host.screen.location = host.screen.userSession.getLocation();
        }
        if (host.screen.firstName == null) {
            host.screen.firstName = host.screen.userSession.getFirstName();
        }
        if (host.screen.screenName == null)
            host.screen.screenName = host.screen.userSession.getScreenName();
        try {
            host.screen.facebookId = object.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        host.screen.image = "http://graph.facebook.com/" + host.screen.facebookId
            + "/picture?type=large";
        if (host.screen.facebookId == null) {
            host.screen.facebookId = "";
            host.screen.image = host.screen.userSession.getImage();
        }
        try {
            host.screen.gender = object.getString("gender");
        } catch (Exception e) {
            host.screen.gender = host.screen.userSession.getGender();
        }
        UiHelper.logout(host.screen);
        host.screen.submitContest();
    }
}
