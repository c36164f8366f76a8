/*
 * Set on the logo of rows without a usable end date, replacing any earlier listener, so a click
 * does nothing.
 */
package com.tellalin.pocketmoney;

import android.view.View;
import android.view.View.OnClickListener;

class NoDateClickListener implements OnClickListener{
	
	final MyDealsAdapter adapter;

	@Override
	public void onClick(View v) {
		
		
	}

	NoDateClickListener(MyDealsAdapter adapter){

		this.adapter = adapter;
	}

}
