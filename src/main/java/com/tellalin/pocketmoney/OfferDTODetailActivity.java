/*
 * Hosts an OfferDetailFragment for one offer and shows a cart count badge. On a fresh start the
 * fragment is built either from an offer id in "currentPosition" or, when "SingleAppPush" is true,
 * from the "campDetails" string; both forms also get the list index and the "lat"/"long" extras.
 * After recreation the existing fragment is looked up instead. Activity results are forwarded to
 * that fragment, and back cancels requests tagged "detail_fragment".
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.util.UiHelper;
import com.tellalin.pocketmoney.network.RequestManager;

public class OfferDTODetailActivity extends BaseFragmentActivity {

	private Fragment fragment;

	private FragmentManager fragmentManager;

	/**
	 * Read from "currentIndex" with a default of 0; onResume subtracts 1 to index OfferManager's
	 * tags.
	 */
	private int currentIndex = -1;
	public TextView cartCountView;
	public FrameLayout cartTopLayout;
	/**
	 * Reset to false right after the push fragment is built, so only the fresh-start branch ever
	 * sees it true.
	 */
	boolean singleAppPush = false ;
	@Override
	public void finish() {
		super.finish();
		UiHelper.animateSlideLeft(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to the hosted fragment, whichever request started it.
		fragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		RequestManager.getInstance(this).cancelRequests("detail_fragment");
		UiHelper.animateSlideLeft(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offerdto_detail);
		cartTopLayout = (FrameLayout) findViewById(R.id.cart_top);
		cartCountView = (TextView) findViewById(R.id.count);
		currentIndex = getIntent().getIntExtra("currentIndex", 0);
		super.setupDrawer(false, getString(R.string.app_name), true, false, MenuItemType.CAMP_DETAILS.toString());
		int offerId = 0;
		Intent intent = getIntent();
		if( intent.hasExtra("SingleAppPush") ){
			singleAppPush = intent.getBooleanExtra("SingleAppPush", false) ;
		}
		if( intent.hasExtra("currentPosition")){

			// The "currentPosition" extra holds the offer id passed to the fragment; it stays 0
			// when absent.
			offerId = intent.getIntExtra("currentPosition", 0);

		}

		if (savedInstanceState == null) {
			fragmentManager = getSupportFragmentManager();						
			// Missing coordinates default to 0.0 and are passed on unchanged.
			double lat = getIntent().getDoubleExtra("lat", 0.0);
			double lon = getIntent().getDoubleExtra("long", 0.0);

			if( !singleAppPush ){
				fragment = new OfferDetailFragment(offerId , currentIndex , lat , lon);
			} else{
				fragment = new OfferDetailFragment(getIntent().getExtras().getString("campDetails"), singleAppPush , currentIndex , lat , lon ) ;
				singleAppPush = false ;
			}		
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.fragmant_container, fragment);
			transaction.commitAllowingStateLoss();
		} else {
			fragment = getSupportFragmentManager().findFragmentById(R.id.fragmant_container);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The badge text is always set from OfferDTOListActivity.cartCountText, but the badge
			// is visible only when the tag at currentIndex - 1 is "NEARBY". Any exception, for
			// example index -1 when currentIndex is 0, is swallowed and leaves the badge as it
			// was.
			if (!OfferManager.getInstance().getTags().get(currentIndex - 1).getTag().equals("NEARBY")) {
				cartCountView.setText(OfferDTOListActivity.cartCountText);
				cartCountView.setVisibility(View.GONE);
			} else {
				cartCountView.setText(OfferDTOListActivity.cartCountText);
				cartCountView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		PocketMoneyApp.getGlobalTracker(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		PocketMoneyApp.getGlobalTracker(this).reportActivityStop(this);
	}

}
