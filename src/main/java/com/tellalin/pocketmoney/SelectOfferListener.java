/*
 * Returns the row's offer id to whatever started the cart activity. It sets RESULT_OK with an
 * "offer_id" extra and then finishes; setResult has to come before finish for the caller to
 * receive the result.
 */
package com.tellalin.pocketmoney;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tellalin.pocketmoney.util.UiHelper;

class SelectOfferListener implements View.OnClickListener {
	
	final
	CartListAdapter adapter;
	private final int position;

    SelectOfferListener(CartListAdapter adapter, int index) {
        this.adapter = adapter;
		position = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("offer_id",adapter.cart.getList()
                .get(position).getOffer_id());
		adapter.fragment.getActivity().setResult(Activity.RESULT_OK, intent);

		adapter.fragment.getActivity().finish();
		UiHelper.animateSlideLeft(adapter.fragment.getActivity());
		
	}

}
