package com.tellalin.pocketmoney;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.tellalin.pocketmoney.util.UiHelper;

/**
 * Opens driving directions to the deal's place. With no start address the maps app routes from
 * the device's own location.
 */
class DirectionClickListener implements OnClickListener {
	final OfferDetailPagerAdapter adapter;
	private final String latitude;
	private final String longitude;

	DirectionClickListener(OfferDetailPagerAdapter adapter, String latitude, String longitude) {
		this.adapter = adapter;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?mode=driving&daddr=" + latitude + "," + longitude));
		adapter.fragment.startActivity(intent);
		UiHelper.animateSlideRight(adapter.fragment.getActivity());
	}
}
