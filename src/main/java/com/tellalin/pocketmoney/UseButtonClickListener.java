/*
 * Forwards a click on a redeemed row's logo to that row's action text, so the logo runs the
 * details opener attached to it.
 */
package com.tellalin.pocketmoney;

import android.view.View;
import android.view.View.OnClickListener;

class UseButtonClickListener implements OnClickListener{
	
	final MyDealsAdapter adapter;
	private final MyDealsViewHolder holder;
	
	UseButtonClickListener(MyDealsAdapter adapter, MyDealsViewHolder holder){
		
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		
		holder.actionView.performClick();
	}

}
