/*
 * Fills the profile fields of the owner's ProfileFragment from a Facebook Graph user object and
 * then submits them. Each field comes from the Graph JSON where present and otherwise from the
 * fragment's userSession. Employment and salary come only from the session, and the Twitter id and
 * profile link are blanked. The slide transition, the "Facebook" login source and sendProfile all
 * come last, so sendProfile sees the merged values.
 */
package com.tellalin.pocketmoney;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.tellalin.pocketmoney.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginCallback owner;

    FacebookProfileCallback(FacebookLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        Log.v("LoginActivity", response.toString());
        owner.profileFragment.employmentStatus = owner.profileFragment.userSession.getEmployer();
        owner.profileFragment.annualSalary = owner.profileFragment.userSession.getSalary();
        owner.profileFragment.twitterId = "";
        owner.profileFragment.profileLink = "";

        // getString throws JSONException when "birthday" is absent. The field then keeps its
        // earlier value and falls back to the session only if that value is null.
        try {
            owner.profileFragment.dateOfBirth = object.getString("birthday");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (owner.profileFragment.dateOfBirth == null) {
            owner.profileFragment.dateOfBirth = owner.profileFragment.userSession.getDob();
        }

        try {
            // The Graph "name" value fills location here; any exception, including a missing key,
            // uses the session location.
            owner.profileFragment.location = object.getString("name");
        } catch (Exception ex) {
            owner.profileFragment.location = owner.profileFragment.userSession.getLocation();
        }

        if (owner.profileFragment.firstName == null) {
            owner.profileFragment.firstName = owner.profileFragment.userSession.getFirstName();
        }

        if (owner.profileFragment.screenName == null) {
            owner.profileFragment.screenName = owner.profileFragment.userSession.getScreenName();
        }

        try {
            owner.profileFragment.facebookId = object.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If facebookId is still null at this point, the concatenation produces the text "null"
        // inside the URL, and the block below replaces it with the session image.
        owner.profileFragment.imageUrl = "http://graph.facebook.com/"
                + owner.profileFragment.facebookId + "/picture?type=large";

        if (owner.profileFragment.facebookId == null) {
            owner.profileFragment.facebookId = "";
            owner.profileFragment.imageUrl = owner.profileFragment.userSession.getImage();
        }

        try {
            owner.profileFragment.gender = object.getString("gender");
        } catch (Exception e) {
            owner.profileFragment.gender = owner.profileFragment.userSession.getGender();
        }

        UiHelper.animateSlideRight(owner.profileFragment.getActivity());

        owner.profileFragment.loginVia = "Facebook";
        owner.profileFragment.sendProfile();
    }
}
