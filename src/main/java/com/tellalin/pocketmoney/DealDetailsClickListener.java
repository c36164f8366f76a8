/*
 * Opens the details screen for the deal at a fixed list position. It reads ids, status, stored
 * expiry text and the today flag from the adapter's list; the adapter's bind fills those expiry
 * fields for that position. The screen is started through the fragment with request code 37,
 * followed by a slide animation.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.UiHelper;

class DealDetailsClickListener implements OnClickListener{
	
	final MyDealsAdapter adapter;
	private final int position;
	
	DealDetailsClickListener(MyDealsAdapter adapter, int position){
		
		this.adapter = adapter;
		this.position = position;

	}

	@Override
	public void onClick(View v) {

		// Both ids are required; if either is missing, a short error toast is shown instead.
		if (adapter.items.get(position).getOffer_id() != null
				&& adapter.items.get(position).getCoupon_id() != null) {

			Intent i = new Intent(adapter.fragment.getActivity(),MyDealsDetailsScreen.class);
			i.putExtra("offer_id", adapter.items.get(position).getOffer_id().toString());
			i.putExtra("coupon_id", adapter.items.get(position).getCoupon_id().toString());
			i.putExtra("status", adapter.items.get(position).getStatus().toString());
            i.putExtra("position", position);
            i.putExtra("useBeforeDateForDeatilScreen",adapter.items.get(position).getUseBeforeDateForDeatilScreen());
            i.putExtra("isToday", adapter.items.get(position).isToday());
            // Starting from the fragment rather than the activity sends the result to the
            // fragment's onActivityResult.
            adapter.fragment.startActivityForResult(i, 37);
            
            UiHelper.animateSlideRight(adapter.fragment.getActivity());

		} else {

			Toast.makeText(adapter.fragment.getActivity(),
					adapter.fragment.getString(R.string.txtSomeErrorOccurred),
					Toast.LENGTH_SHORT).show();

		}

		
	}

}
