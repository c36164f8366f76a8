/*
 * Checkout bar handler. It starts CartPayment with request code 30 from the host activity, so the
 * result goes to that activity's onActivityResult, then logs a "Local Coupon Checkout" event with
 * the cart's item count.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.view.View;

import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class LocalCouponCheckoutListener implements View.OnClickListener {
	
	final
	CartFragment fragment;

    LocalCouponCheckoutListener(CartFragment frag) {
        fragment = frag;
    }

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(fragment.getActivity(), CartPayment.class);
		fragment.getActivity().startActivityForResult(intent,30);
		UiHelper.animateSlideRight(fragment.getActivity());

		JSONObject obj = new JSONObject();
		try {
			// Reads adapter.cart, so it relies on the adapter being set; only replies that also
			// set it make the checkout bar visible. A JSONException leaves the property out, but
			// the event is still sent.
			obj.put("Coupon Total Quantity",fragment.adapter.cart.getTotal_item_count());
		} catch (JSONException e) {
		}
		MixpanelTracker.getInstance().trackEventWithData("Local Coupon Checkout",obj);
		MixpanelTracker.getInstance().incrementCounter("Local Coupon Checkout");
		MixpanelTracker.getInstance().incrementProperty("Local Coupon Checkout");
	}
}
