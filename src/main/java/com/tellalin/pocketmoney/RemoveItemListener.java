/*
 * Sends a quantity value of "0" for the offer at the captured row position. It uses the offer id
 * from the adapter's cart at click time, with CartFragment as the callback.
 */
package com.tellalin.pocketmoney;

import android.view.View;

class RemoveItemListener implements View.OnClickListener {
	final
	CartListAdapter adapter;
	private final int position;

	RemoveItemListener(CartListAdapter adapter, int index) {
		this.adapter = adapter;
		position = index;
	}
	
	@Override
	public void onClick(View v) {

            ApiClient.getInstance().requestOfferQuantity(adapter.fragment.getActivity(),adapter.fragment,"my_cart", adapter.cart.getList()
                    .get(position).getOffer_id(), "0", false);      
	}

}
