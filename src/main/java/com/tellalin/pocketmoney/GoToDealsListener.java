/*
 * Opens MyDealsActivity with the success fragment's orderId as the "orderId" extra. It then
 * finishes the host activity, so back does not return to the success screen, and plays the
 * slide-right transition.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.view.View;

import com.tellalin.pocketmoney.util.UiHelper;

class GoToDealsListener implements View.OnClickListener {

    final CartSuccessFragment fragment;

    GoToDealsListener(CartSuccessFragment frag) {
        fragment = frag;
    }

    @Override
	public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(),MyDealsActivity.class);
        intent.putExtra("orderId",fragment.orderId);
	    fragment.startActivity(intent);

	    fragment.getActivity().finish();
      
		UiHelper.animateSlideRight(fragment.getActivity());
        
        
	}
}
