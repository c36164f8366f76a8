/*
 * Handles the cart button on an offer page. When the shared cart label shows the remove text, it
 * asks the server to set this offer's quantity to "0". Otherwise it logs an add-to-cart event with
 * the title, price and chosen quantity, bumps two tracker counts, and sends the quantity shown in
 * the text view. The final false argument is what separates this request from the buy-now path,
 * which passes true.
 */
package com.tellalin.pocketmoney;

import android.view.View;
import android.view.View.OnClickListener;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.ui.MyTextViewBold;
import com.tellalin.pocketmoney.util.MixpanelTracker;

import org.json.JSONException;
import org.json.JSONObject;

class AddToCartClickListener implements OnClickListener {
	final OfferDetailPagerAdapter adapter;
	private final MyTextViewBold cartLabel;
	private final ResponseData item;
	private final MyTextViewBold quantityText;

	AddToCartClickListener(OfferDetailPagerAdapter adapter, MyTextViewBold cartLabel, 
			ResponseData item, MyTextViewBold quantityText) {
		this.adapter= adapter;
		this.cartLabel = cartLabel;
		this.item = item;
		this.quantityText = quantityText;
	}

	@Override
	public void onClick(View v) {
		// The label text is the only cart state checked here; the adapter sets it to the remove
		// string when the offer id is already in the cart list.
		if (cartLabel.getText().toString()
				.equals(adapter.fragment.getString(R.string.item_camp_hyperbolic_detail_remove))) {
			ApiClient.getInstance().requestOfferQuantity(adapter.fragment.getActivity(), adapter.fragment, "detail_fragment", item.getOfferId(), "0", false);
		} else {
			
            JSONObject props = new JSONObject();
            
            try {
				props.put("Coupons Name", item.getTitle());
				props.put("Coupon Price", item.getPrice());
				props.put("Coupon Quantity", quantityText.getText().toString());
			} catch (JSONException e) {
			}
            
            MixpanelTracker.getInstance().trackEventWithData("Local Coupon Add to Cart", props);
			
			MixpanelTracker.getInstance().incrementCounter("Local Coupon Add to Cart");
            MixpanelTracker.getInstance().incrementProperty("Local Coupon Add to Cart");
			ApiClient.getInstance().requestOfferQuantity(adapter.fragment.getActivity(), adapter.fragment, "detail_fragment", item.getOfferId(), quantityText.getText().toString(), false);
		}
	}

}
