/*
 * Holds the child views of one cart row, so CartAdapter looks them up once per inflated row and
 * then reuses them from the view's tag.
 */
package com.tellalin.pocketmoney;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class CartViewHolder {
	public TextView descriptionView;
    public TextView titleView;
    public TextView amountView;
    public TextView quantityView;
    public NetworkImageView logoView;
    public TextView redeemView;
    final CartAdapter adapter;
    
	public CartViewHolder(CartAdapter adapter) {
		this.adapter = adapter;
	}
}
