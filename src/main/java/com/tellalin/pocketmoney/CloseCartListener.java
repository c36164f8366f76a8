package com.tellalin.pocketmoney;

import android.view.View;

import com.tellalin.pocketmoney.util.UiHelper;

/**
 * Closes the cart screen when clicked.
 */
class CloseCartListener implements View.OnClickListener {
    /**
     * The owning fragment.
     */
    final CartFragment fragment;

    /**
     * Instantiates a new close cart listener.
     *
     * @param frag the frag
     */
    CloseCartListener(CartFragment frag) {
        fragment = frag;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Closes the host activity. The slide-left transition is set after finish() so it applies
        // to the exit.
        fragment.getActivity().finish();
        UiHelper.animateSlideLeft(fragment.getActivity());
    }
}
