/*
 * Opens the offer's website in whatever app handles the link, then plays the slide animation.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.util.UiHelper;

class WebsiteClickListener implements OnClickListener {
	final OfferDetailPagerAdapter adapter;
	private final ResponseData item;
	
	WebsiteClickListener(OfferDetailPagerAdapter adapter,  ResponseData item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		String url = item.getWebsite();
		if (!url.startsWith("http://")&& !url.startsWith("https://")) {
			url = "http://" + url;
		}
		Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		adapter.fragment.startActivity(urlIntent);
		UiHelper.animateSlideRight(adapter.fragment.getActivity());
	}

}
