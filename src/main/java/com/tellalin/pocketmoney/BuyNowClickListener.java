/*
 * Handles the buy-now button on an offer page, sharing the cart label and quantity view with the
 * add-to-cart handler. If the label shows the remove text, the offer is already in the cart, so it
 * opens the cart screen for a result instead of sending anything. Otherwise it logs a buy-now
 * event, bumps two counts and sends the quantity request with the final flag true.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.ui.MyTextViewBold;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class BuyNowClickListener implements OnClickListener {
	final OfferDetailPagerAdapter adapter;
	private final MyTextViewBold cartLabel;
	private final ResponseData item;
	private final MyTextViewBold quantityText;

	BuyNowClickListener(OfferDetailPagerAdapter adapter, MyTextViewBold cartLabel, 
			ResponseData item, MyTextViewBold quantityText)  {
		this.adapter = adapter;
		this.cartLabel = cartLabel;
		this.item = item;
		this.quantityText = quantityText;
	}
	
	@Override
	public void onClick(View v) {
		if (cartLabel.getText().toString()
				.equals(adapter.fragment.getString(R.string.item_camp_hyperbolic_detail_remove))) {
			Intent intent = new Intent(adapter.fragment.getActivity(), MyCartActivity.class);
			// Started through the fragment, so the fragment's result callback receives request
			// code 48.
			adapter.fragment.startActivityForResult(intent, 48);
			UiHelper.animateSlideRight(adapter.fragment.getActivity());
		} else {
			
            JSONObject props = new JSONObject();
            
            // A failing put is ignored, and the event is still sent with whatever fields were
            // added before it.
            try {
				props.put("Coupons Name", item.getTitle());
				props.put("Coupon Price", item.getPrice());
				props.put("Coupon Quantity", quantityText.getText().toString());
			} catch (JSONException e) {
			}
            
            MixpanelTracker.getInstance().trackEventWithData("Local Coupon Buy Now", props);
            
            MixpanelTracker.getInstance().incrementCounter("Local Coupon Buy Now");
            MixpanelTracker.getInstance().incrementProperty("Local Coupon Buy Now");
			
			ApiClient.getInstance().requestOfferQuantity(adapter.fragment.getActivity(), adapter.fragment, "detail_fragment", item.getOfferId(), quantityText.getText().toString(), true);
		}
	}

}
