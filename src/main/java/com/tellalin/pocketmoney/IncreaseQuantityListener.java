/*
 * Sends a "1" quantity change for the offer at the captured row position. The offer id is read
 * from the adapter's cart at click time, and the reply goes to CartFragment.
 */
package com.tellalin.pocketmoney;

import android.view.View;

class IncreaseQuantityListener implements View.OnClickListener {
	final
	CartListAdapter adapter;
	private final int position;
	
	IncreaseQuantityListener(CartListAdapter adapter, int index) {
		this.adapter = adapter;
		position = index;
	}

	@Override
	public void onClick(View v) {
		ApiClient.getInstance().requestOfferQuantity(adapter.fragment.getActivity(),adapter.fragment,"my_cart", adapter.cart.getList()
				.get(position).getOffer_id(), "1", false);
	}
}
