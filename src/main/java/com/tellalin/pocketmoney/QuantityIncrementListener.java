/*
 * Raises the quantity shown in the text view by one per tap, keeping the number in the view text,
 * where the cart handlers read it. It always re-enables the decrement button; for example, "1"
 * becomes "2" and stepping down is possible again.
 */
package com.tellalin.pocketmoney;

import android.view.View;
import android.view.View.OnClickListener;

import com.tellalin.pocketmoney.ui.MyTextViewBold;

class QuantityIncrementListener implements OnClickListener {
	final OfferDetailPagerAdapter adapter;
	private final MyTextViewBold quantityText;
	private final MyTextViewBold decreaseButton;

	QuantityIncrementListener(OfferDetailPagerAdapter adapter, MyTextViewBold quantityText, MyTextViewBold decreaseButton) {
		this.adapter= adapter;
		this.quantityText = quantityText;
		this.decreaseButton = decreaseButton;
	}
	
	@Override
	public void onClick(View v) {
		int qnty = Integer.parseInt(quantityText.getText()
				.toString());
		qnty = qnty + 1;
		quantityText.setText(String.valueOf(qnty));
		decreaseButton.setEnabled(true);
	}

}
