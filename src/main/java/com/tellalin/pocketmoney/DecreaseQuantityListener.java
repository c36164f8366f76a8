/*
 * Sends a "-1" quantity change for the offer at the captured row position. The offer id is read
 * from the adapter's current cart at click time, with CartFragment as callback.
 */
package com.tellalin.pocketmoney;

import android.view.View;

class DecreaseQuantityListener implements View.OnClickListener {
	final
	CartListAdapter adapter;
	private final int position;

	
	DecreaseQuantityListener(CartListAdapter adapter, int index) {
		this.adapter = adapter;
		this.position = index;
	}
	
	@Override
	public void onClick(View v) {
        ApiClient.getInstance().requestOfferQuantity(adapter.fragment.getActivity(),adapter.fragment,"my_cart", adapter.cart.getList()
                .get(position).getOffer_id(), "-1",false);
	}
}
