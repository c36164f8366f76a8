/*
 * Opens MyDealsActivity for the cart item at the captured position, passing its offer id as the
 * "orderId" extra, then applies a slide-right transition to the fragment's activity.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.view.View;

import com.tellalin.pocketmoney.util.UiHelper;

class CartItemClickListener implements View.OnClickListener {
	private final int position;
	final CartAdapter adapter;
	CartItemClickListener(CartAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.getActivity(), MyDealsActivity.class);
		intent.putExtra("orderId", adapter.cart.getList().get(position).getOffer_id());
		adapter.fragment.startActivity(intent);
		UiHelper.animateSlideRight(adapter.fragment.getActivity());
	}
}
