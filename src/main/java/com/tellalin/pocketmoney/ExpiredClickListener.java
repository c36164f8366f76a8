/*
 * Set on an expired row's logo, replacing the listener from an earlier bind, so a click does
 * nothing.
 */
package com.tellalin.pocketmoney;

import android.view.View;
import android.view.View.OnClickListener;

class ExpiredClickListener implements OnClickListener{
	
	final MyDealsAdapter adapter;

	@Override
	public void onClick(View v) {
		
		
	}

	ExpiredClickListener(MyDealsAdapter adapter){

		this.adapter = adapter;
	}
}
