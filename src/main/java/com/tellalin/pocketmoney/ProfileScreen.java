/*
 * Hosts the profile screen: it logs the visit, puts a ProfileFragment tagged "profile" into the
 * container, passes certain activity results to that fragment, and on back either lets the
 * fragment reset its view or closes the screen and cancels its pending "profile" requests.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.UiHelper;

public class ProfileScreen extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_screen_layout);
		
		super.setupDrawer(false, "Profile", true, false , "Profile");
		
		PocketMoneyApp.getInstance().trackScreenEvent(ProfileScreen.class.getName(),"Event","Profile Screen","Profile Screen Opened", null);

        DeviceUtils.trackEvent(this, "Profile Screen", "Profile screen opened");

		// A restored activity gets the fragment back from the fragment manager, so adding it again
		// would put a second copy under the same tag.
		if (savedInstanceState == null) {

			ProfileFragment profileFragment = new ProfileFragment();

			getSupportFragmentManager().beginTransaction()

			.add(R.id.fragmant_container, profileFragment, "profile")
					.addToBackStack(null).commit();

		}

	}

	/**
	 * Results with request code 0, or whose data has "fromWhere" set to true, are handed to the
	 * fragment under the "profile" tag; everything else goes to the superclass.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Results for the profile fragment are forwarded to it
        if (requestCode == 0) {

            ((ProfileFragment) getSupportFragmentManager()
                    .findFragmentByTag("profile")).onActivityResult(
                    requestCode, resultCode, data);

        } 
        else if (data != null && data.getBooleanExtra("fromWhere", false)) {

            ((ProfileFragment) getSupportFragmentManager()
                    .findFragmentByTag("profile")).onActivityResult(
                    requestCode, resultCode, data);

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

	@Override
	public void onBackPressed() {

		ProfileFragment profileFragment = (ProfileFragment) getSupportFragmentManager()
				.findFragmentByTag("profile");

		// While the fragment is shown with its profile layout visible, back refreshes the profile
		// view and stays on the screen; otherwise the screen closes with a slide animation.
		if (profileFragment.isVisible() && profileFragment.profileLayout.getVisibility() == View.VISIBLE)
			profileFragment.refreshProfileView();
		else {
			finish();
			RequestManager.getInstance(this).cancelRequests("profile");
			UiHelper.animateSlideLeft(this);
		}
	}

}
