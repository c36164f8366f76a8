/*
 * Button handler on the payment success screen that finishes the host activity and applies the
 * slide-left transition.
 */
package com.tellalin.pocketmoney;

import android.view.View;

import com.tellalin.pocketmoney.util.UiHelper;

class ContinueShoppingListener implements View.OnClickListener {

    final CartSuccessFragment fragment;

    ContinueShoppingListener(CartSuccessFragment frag) {
        fragment = frag;
    }

    @Override
	public void onClick(View v) {

		fragment.getActivity().finish();
		UiHelper.animateSlideLeft(fragment.getActivity());
	}
}
