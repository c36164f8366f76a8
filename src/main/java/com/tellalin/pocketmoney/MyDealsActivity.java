/*
 * Shows the user's deals in a ViewPager fed by MyDealsPagerAdapter, with a SlidingTabLayout bound
 * to it but hidden. On creation it reads an optional "orderId" extra, clears the session's auth
 * token and user id, loads a rupee font from assets, and records a screen-open event with two
 * trackers. Back cancels requests tagged "my_deals" and slides the screen out.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.ui.SlidingTabLayout;
import com.tellalin.pocketmoney.util.AppPreferences;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.SessionStore;
import com.tellalin.pocketmoney.util.UiHelper;

public class MyDealsActivity extends BaseFragmentActivity implements OnPageChangeListener {


	public static String CURRENT_FRAGMENT_KEY = "currentFragment";
	public ViewPager viewPager;

	public Typeface typeface;
	private SlidingTabLayout slidingTabLayout;
	private MyDealsPagerAdapter adapter;

	/**
	 * Stays null when the Intent has no "orderId" extra; public, so it is read straight off the
	 * activity.
	 */
	public String orderId = null;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		RequestManager.getInstance(this).cancelRequests("my_deals");
		UiHelper.animateSlideLeft(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_deals);
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		// Both session values are set to null on every creation of this screen, before any page is
		// built.
		SessionStore.getInstance().setAuthToken(null);
		SessionStore.getInstance().setUserId(null);
		// Created from the app's assets once per activity instance and held in a public field.
		typeface = Typeface.createFromAsset(getAssets(), "fonts/rupee.ttf");
		super.setupDrawer(false, getString(R.string.my_deals_title), true, false, MenuItemType.MY_DEALS.toString());
		prefs = AppPreferences.getInstance(this);
		viewPager = (ViewPager) findViewById(R.id.pager);
		((PocketMoneyApp) getApplication()).trackScreenEvent(getClass().getName(), "Event", "MyDeals screen", "MyDeals screen opened", null);
		DeviceUtils.trackEvent(this,"MyDeals screen", "MyDeals screen opened");
		slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		adapter = new MyDealsPagerAdapter(getSupportFragmentManager(), this);
		// A limit of 1 keeps one page on each side of the current one alive instead of recreating
		// it on every swipe.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(adapter);
		// The tab strip is bound to the pager and then hidden, so no tabs are shown and pages
		// change by swiping.
		slidingTabLayout.setViewPager(viewPager);
		slidingTabLayout.setVisibility(View.GONE);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the action bar's selected navigation item index equal to the selected page index.
		getSupportActionBar().setSelectedNavigationItem(position);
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
