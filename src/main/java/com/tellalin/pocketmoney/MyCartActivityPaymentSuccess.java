/*
 * Shows CartSuccessFragment for the order id in the "orderId" extra, adding it only on a fresh
 * start because a restored fragment comes back by itself after recreation. The home item finishes
 * the screen directly when the navigation drawer is off. Otherwise it pops the fragment back stack
 * if it has entries, then lets the drawer toggle handle the item, and finally falls back to the
 * default handling.
 */
package com.tellalin.pocketmoney;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.MenuItem;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.UiHelper;

public class MyCartActivityPaymentSuccess extends BaseFragmentActivity  {

	private FragmentManager fragmentManager;

	@Override
	public void onBackPressed() {
		// Finishes without setting a result; MyCartActivity handles request 48 whatever the result
		// code, so it finishes as well.
		finish();
		UiHelper.animateSlideLeft(this);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycart_payment_success);
		super.setupDrawer(false, getString(R.string.my_cart_title_success), true, false, MenuItemType.MY_CART_SUCESS.toString());
		String orderId = getIntent().getStringExtra("orderId");
		if (savedInstanceState == null) {
			CartSuccessFragment cartSuccessFragment = new CartSuccessFragment(orderId);
			// Add the fragment to the 'fragment_container' FrameLayout
			fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.fragmant_container, cartSuccessFragment);
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (!navigationDrawerEnabled) {
			finish();
			UiHelper.animateSlideLeft(this);
			if (exitOnFinish)
				UiHelper.animateSlideLeft(this);
			return result;
		}

		// The drawer state is read before the toggle acts on the item, so the event is logged only
		// when the drawer is already open at that moment.
		if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			MixpanelTracker.getInstance().trackEvent("Open Sidewall");
		}

		FragmentManager fragMgr = getSupportFragmentManager();
		// Back-stack entries take priority over the drawer; a false return from the toggle means
		// it did not consume the item.
		if (fragMgr.getBackStackEntryCount() > 0) {
			result = fragMgr.popBackStackImmediate();
		} else if (!drawerToggle.onOptionsItemSelected(item)) {
			result = super.onOptionsItemSelected(item);
		}
		return result;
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
