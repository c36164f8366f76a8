/*
 * Forwards a tap to another layout by calling its performClick, so that layout's own listener
 * runs; the adapter uses it to make the earn button act as the cart button.
 */
package com.tellalin.pocketmoney;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

class EarnButtonClickListener implements OnClickListener {
	final OfferDetailPagerAdapter adapter;
	private final RelativeLayout earnLayout;
	
	EarnButtonClickListener(OfferDetailPagerAdapter adapter, RelativeLayout layout ){
		this.adapter= adapter;
		this.earnLayout = layout;
	}

	
	@Override
	public void onClick(View view) {
		earnLayout.performClick();
	}

}
