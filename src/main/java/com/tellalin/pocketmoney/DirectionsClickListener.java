/*
 * Forwards a click on the location text to the row's directions button, whose listener starts the
 * location lookup for the same row.
 */
package com.tellalin.pocketmoney;

import android.view.View;
import android.view.View.OnClickListener;

class DirectionsClickListener implements OnClickListener{
	
	final MyDealsAdapter adapter;
	private final MyDealsViewHolder holder;
	
	DirectionsClickListener(MyDealsAdapter adapter, MyDealsViewHolder holder){
		
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {

		 holder.directionsButton.performClick();
	}
}
