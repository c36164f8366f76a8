/*
 * Opens the Facebook SDK share dialog for the invite screen. It builds the same "<share_text> -
 * <referralLink>" text that InviteShareClickListener uses, sets the referral link as the content
 * URL, and sets that text as the description.
 */
package com.tellalin.pocketmoney;

import android.net.Uri;
import android.view.View;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ncashapp.indo1.R;

class ReferralFacebookShareClickListener implements View.OnClickListener {
    final ScreenSocialIncent activity;

    ReferralFacebookShareClickListener(ScreenSocialIncent screensocialincent) {
        activity = screensocialincent;
    }

    public void onClick(View view) {
        String shareText = activity.getString(R.string.share_text, activity.getResources().getString(R.string.app_name)) + " - " + activity.referralLink;
        ShareLinkContent sharelinkcontent = (new ShareLinkContent.Builder()).setContentUrl(Uri.parse(activity.referralLink)).setContentDescription(shareText).build();
        ShareDialog.show(activity, sharelinkcontent);
    }
}
