/*
 * Retry button of the cart error dialog: it closes the dialog and repeats the cart request that
 * loadCart makes, so the reply returns to the same fragment's onRequestResult.
 */
package com.tellalin.pocketmoney;

import android.content.DialogInterface;

class RetryCartListener implements DialogInterface.OnClickListener {
	
	final
	CartFragment fragment;

	RetryCartListener(CartFragment frag) {
        fragment = frag;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ApiClient.getInstance().requestCart(fragment.getActivity(),fragment,"my_cart");
	}

}
