/*
 * Opens the cart screen on click, asking for a result back under request code 48, and plays the
 * slide-right transition on the fragment's activity.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.view.View;

import com.tellalin.pocketmoney.util.UiHelper;

class CartClickListener implements View.OnClickListener {
    final OfferDetailFragment fragment;

    CartClickListener(OfferDetailFragment offerDetailFragment) {
        this.fragment = offerDetailFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), MyCartActivity.class), 48);
        UiHelper.animateSlideRight(this.fragment.getActivity());
    }
}
