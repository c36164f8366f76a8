/*
 * Starts the TellalinSupport screen from the FAQ activity and plays the slide-right transition
 * right after startActivity.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.view.View;

import com.tellalin.pocketmoney.util.UiHelper;

class FaqSupportClickListener implements View.OnClickListener {
	final TellalinFAQ faq;
	FaqSupportClickListener(TellalinFAQ faq) {
		this.faq = faq;
	}
    @Override
	public void onClick(View v) {
        Intent intent = new Intent(faq, TellalinSupport.class);
        faq.startActivity(intent);
		UiHelper.animateSlideRight(faq);
	}
	
}
