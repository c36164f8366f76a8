/*
 * Opens the phone dialer prefilled with the offer's number, using ACTION_DIAL so the user still
 * has to place the call. The adapter attaches it only when the number passes its digit check.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.util.UiHelper;

class DialClickListener implements OnClickListener {
	final OfferDetailPagerAdapter adapter;
	private final ResponseData item;

	DialClickListener(OfferDetailPagerAdapter adapter, ResponseData item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		try {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + item.getPhone()));
			adapter.fragment.startActivity(intent);
			UiHelper.animateSlideRight(adapter.fragment.getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
