/*
 * Hosts CartFragment and routes the results of the screens it starts. Request 30 returns from a
 * payment step: result 31 moves on to MyCartActivityPaymentSuccess with the returned orderId,
 * result 32 hands an error message to the fragment, and any other result reloads the cart. Request
 * 48 comes back from the success screen and is passed up as result 48 before this activity
 * finishes, so its own caller sees the same code.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.util.UiHelper;

public class MyCartActivity extends BaseFragmentActivity  {

	/**
	 * Either created on a fresh start or looked up after recreation, so result handling always
	 * reaches the fragment that is actually in the container.
	 */
	private CartFragment cartFragment;
	private FragmentManager fragmentManager;
	public LinearLayout paymentStatusLayout;
	public TextView paymentStatusText;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 30) {
			if (resultCode == 31) {
				Intent intent = new Intent(this, MyCartActivityPaymentSuccess.class);
				intent.putExtra("orderId", data.getStringExtra("orderId"));
				startActivityForResult(intent, 48);

				UiHelper.animateSlideRight(this);
			} else if (resultCode == 32) {
				String message = "";
				// With no result Intent the message stays an empty string rather than null when it
				// reaches showPaymentFailure.
				if (data != null)
					message = data.getStringExtra("errorMessage");
				cartFragment.showPaymentFailure(message);
			}
			else
				{
				cartFragment.loadCart();
			}
		}else if(requestCode == 48 ){
			setResult(48);
			finish();
			UiHelper.animateSlideRight(this);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels requests queued under the "my_cart" tag once the screen is left.
		RequestManager.getInstance(this).cancelRequests("my_cart");
		UiHelper.animateSlideLeft(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycart);
		super.setupDrawer(false, getString(R.string.my_cart_title), true, false, MenuItemType.MY_CART.toString());

		paymentStatusLayout = (LinearLayout) findViewById(R.id.payment_status);
		paymentStatusText = (TextView) findViewById(R.id.payment_status_text);
		if (savedInstanceState == null) {
			cartFragment = new CartFragment();
			// Add the fragment to the 'fragment_container' FrameLayout
			fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.fragmant_container, cartFragment);
			transaction.commitAllowingStateLoss();
		} else {
			// After recreation the framework restores the fragment added earlier, so it is found
			// by container id instead of being added a second time.
			cartFragment = (CartFragment) getSupportFragmentManager().findFragmentById(R.id.fragmant_container);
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
