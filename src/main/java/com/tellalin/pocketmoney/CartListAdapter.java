/*
 * Feeds the cart items to the cart ListView. It keeps the CartBean the fragment hands it and binds
 * each row from it in getView, attaching per-row listeners that send quantity changes or return
 * the chosen offer. getCount also toggles the footer and the fragment's bars as a side effect, so
 * their visibility follows the current list whenever the ListView asks for the count.
 */
package com.tellalin.pocketmoney;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.bean.CartBean;
import com.tellalin.pocketmoney.util.AppUtils;

public class CartListAdapter extends BaseAdapter {
    final CartFragment fragment;
    private LayoutInflater inflater = null;
    /**
     * The footer added to the fragment's list; getCount shows or hides it.
     */
    public View footerView;
    public Resources resources;
    int count = 0;

    /**
     * Replaced by CartFragment on a type 28 refresh, followed by notifyDataSetChanged. The row
     * listeners read it at click time, so they see the current cart.
     */
    CartBean cart;

    /**
     * Instantiates a new cart list adapter.
     *
     * @param activity the activity
     * @param cart     the cart
     * @param footView the foot view
     */
    public CartListAdapter(CartFragment frag, Activity activity, CartBean cart,
                           View footView) {
        fragment = frag;
        this.cart = cart;
        resources = activity.getResources();
        this.footerView = footView;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // Runs each time the ListView asks for the count, for example after notifyDataSetChanged.
        // An empty list hides the footer and both of the fragment's bars; a non-empty one only
        // shows the footer and leaves the bars to the fragment. The list must not be null here.
        if (this.cart.getList().size() == 0) {
            footerView.setVisibility(View.GONE);
            fragment.checkoutLayout.setVisibility(View.GONE);
            fragment.failedLayout.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);

        }
        return this.cart.getList().size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the item; the code here indexes cart.getList()
        // directly instead.
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final CartItemViewHolder holder;
        // A null convertView means a new row, which is inflated and has its views cached in a
        // holder on the tag. Otherwise the recycled row's holder is reused, and each text and
        // listener is set again below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cart_list_item, null);
            holder = new CartItemViewHolder(this);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.desc);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);

            holder.removeLayout = (LinearLayout) convertView.findViewById(R.id.remove);
            holder.amountText = (TextView) convertView.findViewById(R.id.amount);
            holder.decreaseButton = (TextView) convertView
                    .findViewById(R.id.decrease_qnty);
            holder.quantityText = (TextView) convertView.findViewById(R.id.qnty);
            holder.increaseButton = (TextView) convertView
                    .findViewById(R.id.increase_qnty);
            holder.logoImage = (NetworkImageView) convertView
                    .findViewById(R.id.logo);
            holder.viewDetailsText = (TextView) convertView.findViewById(R.id.view_details);
            convertView.setTag(holder);

        } else
            holder = (CartItemViewHolder) convertView.getTag();

        // Null fields show as empty text, so a recycled row does not keep its previous item's
        // text.
        if (cart.getList().get(position).getOffer_title() != null)
            holder.titleText.setText(cart.getList().get(position).getOffer_title());
        else
            holder.titleText.setText("");

        if (cart.getList().get(position).getOffer_description() != null)
            holder.descriptionText.setText(cart.getList().get(position)
                    .getOffer_description().toString());
        else
            holder.descriptionText.setText("");

        if (cart.getList().get(position).getAmount() != null) {
            String amount = AppUtils.formatCurrency(cart.getList()
                    .get(position).getAmount());

            holder.amountText.setText(amount);
        } else
            holder.amountText.setText("");

        // A missing quantity shows as "1".
        if (cart.getList().get(position).getQuantity_in_cart() != null)
            holder.quantityText.setText(cart.getList().get(position)
                    .getQuantity_in_cart());
        else
            holder.quantityText.setText("1");

        // The decrease button is off only when the shown quantity is exactly "1": "1" disables it
        // and "3" enables it, so the button cannot send a decrease from one.
        if (holder.quantityText.getText().toString().equals("1"))
            holder.decreaseButton.setEnabled(false);
        else
            holder.decreaseButton.setEnabled(true);

        // New listeners are made on each bind because a recycled row can show a different
        // position; each keeps that position and looks up the offer id in cart when clicked.
        holder.decreaseButton.setOnClickListener(new DecreaseQuantityListener(this,position));
        holder.increaseButton.setOnClickListener(new IncreaseQuantityListener(this,position));
        holder.removeLayout.setOnClickListener(new RemoveItemListener(this,position));

        // The underline flag is OR-ed into the existing paint flags so the other flags stay set.
        holder.viewDetailsText.setPaintFlags(holder.viewDetailsText.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        holder.viewDetailsText.setOnClickListener(new SelectOfferListener(this,position));

        // The logo is loaded through the fragment's Volley image loader; with no logo URL the
        // default square image is shown.
        if (cart.getList().get(position).getOffer_logo() != null)
            holder.logoImage.setImageUrl(cart.getList().get(position)
                    .getOffer_logo(), fragment.imageLoader);
        else
            holder.logoImage.setImageResource(R.drawable.default_img_sq);

        return convertView;
    }
}
