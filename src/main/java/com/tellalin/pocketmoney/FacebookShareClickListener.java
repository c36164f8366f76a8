/*
 * Shares the fragment's offer at its stored position through the Facebook share dialog. The link
 * is the offer's share URL, and the description is the same download text the other share path
 * builds.
 */
package com.tellalin.pocketmoney;

import android.net.Uri;
import android.view.View;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ncashapp.indo1.R;

class FacebookShareClickListener implements View.OnClickListener {
    final OfferDetailFragment fragment;

    FacebookShareClickListener(OfferDetailFragment offerDetailFragment) {
        this.fragment = offerDetailFragment;
    }

    @Override
    public void onClick(View v) {
        // The offer comes from the position field, not the pager's current page, and is stored as
        // currentOffer.
        this.fragment.currentOffer = this.fragment.offers.get(this.fragment.position);
        String shareBody = this.fragment.getString(R.string.download) + " " + this.fragment.currentOffer.getTitle() + " -" + this.fragment.currentOffer.getDescription() + ". " + this.fragment.getString(R.string.get_it_here) + this.fragment.currentOffer.getShareUrl();
        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(this.fragment.currentOffer.getShareUrl())).setContentDescription(shareBody).build();
        ShareDialog.show(this.fragment.getActivity(), content);
    }
}
