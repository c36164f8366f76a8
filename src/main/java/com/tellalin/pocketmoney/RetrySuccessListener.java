/*
 * Retry button of the success screen's error dialog: it closes the dialog and repeats the order
 * status request with the fragment's stored orderId, the same call onCreateView makes.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

class RetrySuccessListener implements DialogInterface.OnClickListener {

    final CartSuccessFragment fragment;

    RetrySuccessListener(CartSuccessFragment frag) {
        fragment = frag;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ApiClient.getInstance().requestOrderStatus(fragment.getActivity(), fragment, "my_cart_sucess", fragment.orderId);
	}

}
