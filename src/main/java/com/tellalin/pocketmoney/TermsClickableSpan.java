/*
 * Clickable span for AgreementActivity that, when tapped, opens the ScreenTandC screen and applies
 * the slide-right transition. The activity passed in serves as both the intent context and the
 * animation target.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tellalin.pocketmoney.util.UiHelper;

class TermsClickableSpan extends ClickableSpan {
    final AgreementActivity activity;

    TermsClickableSpan(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(
                new Intent(activity, ScreenTandC.class));
        UiHelper.animateSlideRight(activity);
    }
}
