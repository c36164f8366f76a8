/*
 * Blocks drag scrolling on the campaign instructions WebView by consuming ACTION_MOVE events;
 * every other touch action returns false and reaches the view.
 */
package com.tellalin.pocketmoney;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class WebViewTouchListener implements OnTouchListener {
	final OfferDetailPagerAdapter adapter;
	WebViewTouchListener(OfferDetailPagerAdapter adapter) {
		this.adapter= adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return false;
	}
		

}
