/*
 * Holds one row's views, found once when the row is inflated and kept in its tag, plus the cover
 * flag shared between binding and layout.
 */
package com.tellalin.pocketmoney;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class MyDealsViewHolder {
	public TextView dateView, locationView, detailsView, useBeforeView,
			actionView;
	public NetworkImageView logoView;
	public ImageView dateLeftImage, directionsButton;
	public LinearLayout coverLayout, badgeLayout;
	public RelativeLayout campaignItemView;

	/**
	 * Written by each bind in the adapter and read by CampaignLayoutRunnable to choose the cover's
	 * height.
	 */
	public boolean coverShown;
	
	final MyDealsAdapter owner;
	
	public MyDealsViewHolder(MyDealsAdapter owner){

		this.owner = owner;
		coverShown = false;
	}
}
