/*
 * Forwards a click on a row's logo to that row's action text, so the logo runs whatever listener
 * the adapter last put there: the deal details opener.
 */
package com.tellalin.pocketmoney;

import android.view.View;
import android.view.View.OnClickListener;

class ActionButtonClickListener implements OnClickListener{
	
	final MyDealsAdapter adapter;
	private final MyDealsViewHolder holder;
	
	ActionButtonClickListener(MyDealsAdapter adapter, MyDealsViewHolder holder){
		
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		
		holder.actionView.performClick();
	}

}
