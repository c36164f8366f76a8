/*
 * Holds the views of one cart row, so CartListAdapter.getView looks them up once when it inflates
 * a row and then reuses them through the row's tag on each later bind.
 */
package com.tellalin.pocketmoney;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class CartItemViewHolder {
    final CartListAdapter adapter;

    public CartItemViewHolder(CartListAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView amountText;
    public TextView titleText;
    public TextView descriptionText;
    public TextView decreaseButton;
    public TextView quantityText;
    public TextView increaseButton;
    public TextView viewDetailsText;

    public LinearLayout removeLayout;

    public NetworkImageView logoImage;

}
