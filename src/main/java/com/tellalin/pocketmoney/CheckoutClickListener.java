package com.tellalin.pocketmoney;

import android.content.Intent;
import android.view.View;

import com.tellalin.pocketmoney.util.UiHelper;

/**
 * Opens the cart payment screen when clicked.
 */
class CheckoutClickListener implements View.OnClickListener {

    final CartFragment fragment;

    /**
     * Instantiates a new checkout click listener.
     *
     * @param frag the frag
     */
    CheckoutClickListener(CartFragment frag) {
        fragment = frag;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CartPayment.class);
        // Started from the activity with request code 30, so the result goes to the activity's
        // onActivityResult, not this fragment's.
        fragment.getActivity().startActivityForResult(intent, 30);
        UiHelper.animateSlideRight(fragment.getActivity());

    }
}
