/*
 * Shares an offer as plain text through the app named by the clicked view's tag. The offer is the
 * one at the fragment's position in list mode, or the single offer in single mode; with neither,
 * the click does nothing. Every share is recorded in Mixpanel first, and then each target except
 * Facebook opens a chooser.
 */
package com.tellalin.pocketmoney;

import android.content.Intent;
import android.view.View;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.util.MixpanelTracker;

import org.json.JSONException;
import org.json.JSONObject;

class ShareClickListener implements View.OnClickListener {
    final OfferDetailFragment fragment;

    ShareClickListener(OfferDetailFragment offerDetailFragment) {
        this.fragment = offerDetailFragment;
    }

    @Override
    public void onClick(View v) {
        ResponseData data = null;
        if (!this.fragment.singleMode) {
            data = this.fragment.offers.get(this.fragment.position);
        } else if (this.fragment.offer != null) {
            data = this.fragment.offer;
        }
        if (data != null) {
            String shareBody = this.fragment.getString(R.string.download) + " " + data.getTitle() + " -" + data.getDescription() + ". " + this.fragment.getString(R.string.get_it_here) + data.getShareUrl();
            // Each share button must carry a String tag holding a package name or "other". A view
            // with no tag makes the equals checks below throw.
            String shareAppName = (String) v.getTag();
            JSONObject pushToMixPanel = new JSONObject();
            try {
                // The recorded medium is the fragment's shareAppName field, not the tag read
                // above.
                pushToMixPanel.put("Medium of Share", this.fragment.shareAppName);
                pushToMixPanel.put("Campaign Name", data.getTitle());
                pushToMixPanel.put("Campaign Price", data.getPrice());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MixpanelTracker.getInstance().trackEventWithData("Campaign Share", pushToMixPanel);
            // Facebook sharing is not handled here
            if (!shareAppName.equals("com.facebook.katana")) {
                // Twitter gets the text plus two hashtags, and the share is pinned to its package.
                if (shareAppName.equals("com.twitter.android")) {
                    Intent share = new Intent("android.intent.action.SEND");
                    share.setType("text/plain");
                    share.setPackage(shareAppName);
                    share.putExtra("android.intent.extra.TEXT", shareBody + "\n" + "#pocketmoney #reward");
                    this.fragment.startActivity(Intent.createChooser(share, this.fragment.getResources().getString(R.string.txtShareWith)));
                } else if (shareAppName.equalsIgnoreCase("other")) {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", this.fragment.getString(R.string.app_name));
                    shareIntent.putExtra("android.intent.extra.TEXT", shareBody);
                    this.fragment.startActivity(Intent.createChooser(shareIntent, this.fragment.getResources().getString(R.string.txtShareWith)));
                } else {
                    Intent share2 = new Intent("android.intent.action.SEND");
                    share2.setType("text/plain");
                    share2.setPackage(shareAppName);
                    share2.putExtra("android.intent.extra.TEXT", shareBody);
                    this.fragment.startActivity(Intent.createChooser(share2, this.fragment.getResources().getString(R.string.txtShareWith)));
                }
            }
        }
    }
}
