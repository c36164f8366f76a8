/*
 * Recolours the continue label when its button gains or loses focus, as when moving through the
 * page with a keypad or remote: the focused button uses the title colour and the unfocused one
 * white. The adapter attaches it to the earn button of campaign pages.
 */
package com.tellalin.pocketmoney;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.TextView;

import com.ncashapp.indo1.R;

class ContinueFocusChangeListener implements OnFocusChangeListener {
	final OfferDetailPagerAdapter adapter;
	private final TextView continueText;
	ContinueFocusChangeListener(OfferDetailPagerAdapter adapter, TextView continueText ){
		this.adapter= adapter;
		this.continueText = continueText;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			continueText.setTextColor(adapter.fragment.getResources().getColor(R.color.title_txt_color));
		} else {
			continueText.setTextColor(adapter.fragment.getResources().getColor(R.color.white));
		}
	}

}
