/*
 * Binds the cart's offer list to list rows and reuses inflated rows through CartViewHolder tags.
 * getCount also sets the visibility of emptyView and the fragment's successLayout from the list
 * size. Each row's redeem link gets a CartItemClickListener, which reads the same cart and
 * fragment to open the deal. Logos load through the fragment's image loader.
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
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.bean.CartBean;
import com.tellalin.pocketmoney.util.AppUtils;

public class CartAdapter extends BaseAdapter {

	CartBean cart;
	private LayoutInflater inflater = null;
    public Resources resources;
    public View emptyView;    
    int selected = 0;
	final CartSuccessFragment fragment;

    public CartAdapter(CartSuccessFragment fragment, Activity activity, CartBean cart, View emptyView) {
    	this.fragment = fragment;
    	this.cart = cart;
    	resources = activity.getResources();
    	this.emptyView = emptyView;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Runs on every count query, so the visibility of emptyView and successLayout follows the
     * list: an empty list hides both, and one or more items show both.
     */
    @Override
    public int getCount() {
    	if (cart.getList().size() == 0) {
    		emptyView.setVisibility(View.GONE);
    		fragment.successLayout.setVisibility(View.GONE);
    	} else {
    		emptyView.setVisibility(View.VISIBLE);
    		fragment.successLayout.setVisibility(View.VISIBLE);
    	}
    	return cart.getList().size();
    }

    /**
     * Returns the position itself rather than the cart entry, so callers must look items up in
     * cart.getList().
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
        final CartViewHolder holder;
        // Child views are looked up and cached only for newly inflated rows; recycled rows reuse
        // the holder stored as the tag.
        if(convertView == null)
        {
        	convertView = inflater.inflate(R.layout.cart_list_item_success, null);
        	holder = new CartViewHolder(this);
        	holder.descriptionView = (TextView)convertView.findViewById(R.id.desc);
            holder.titleView = (TextView)convertView.findViewById(R.id.title);
            holder.amountView = (TextView)convertView.findViewById(R.id.amount);
            holder.quantityView = (TextView)convertView.findViewById(R.id.ll);
	        holder.logoView = (NetworkImageView) convertView.findViewById(R.id.logo);
	        holder.redeemView = (TextView)convertView.findViewById(R.id.redeem);
	        convertView.setTag(holder);
        }
        else
            holder = (CartViewHolder)convertView.getTag();
        
        // Each text field is set on both branches, blank when the value is null, so a recycled row
        // never keeps the previous item's text.
        if (cart.getList().get(position).getOffer_title() != null) {
        	holder.titleView.setText(cart.getList().get(position).getOffer_title());
        } else {
        	holder.titleView.setText("");
        }
        
        if (cart.getList().get(position).getOffer_description() != null) {
        	holder.descriptionView.setText(cart.getList().get(position).getOffer_description().toString());
        } else {
        	holder.descriptionView.setText("");
        }
        
        if (cart.getList().get(position).getAmount() != null) {
        	holder.amountView.setText(AppUtils.formatCurrency(cart.getList().get(position).getAmount()));
        } else {
        	holder.amountView.setText("");
        }
        
        // A null quantity is shown as one, as in "<label> - 1".
        if (cart.getList().get(position).getQuantity() != null) {
        	holder.quantityView.setText(fragment.getString(R.string.qnty_cart_success_fragment) + " - " + cart.getList().get(position).getQuantity());
        } else {
        	holder.quantityView.setText(fragment.getString(R.string.qnty_cart_success_fragment) + " - " + "1");
        }

        
        // A new listener is attached on each bind so a click uses the row's current position, not
        // the one it had before recycling.
        holder.redeemView.setOnClickListener(new CartItemClickListener(this, position));
        // OR-ing in the underline flag keeps the other paint flags and has no further effect when
        // the row is bound again.
        holder.redeemView.setPaintFlags(holder.redeemView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        
        // Without a logo URL the default drawable replaces any image left from a recycled row.
        if (cart.getList().get(position).getOffer_logo() != null) {
        	holder.logoView.setImageUrl(cart.getList().get(position).getOffer_logo(), fragment.imageLoader);
        } else {
        	holder.logoView.setImageResource(R.drawable.default_img_sq);
        }
        
        return convertView;
    }
}
