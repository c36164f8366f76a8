package com.tellalin.pocketmoney;

import android.net.Uri;
import android.view.View;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ncashapp.indo1.R;

/**
 * Shares the referral link through the Facebook share dialog.
 */
class ReferralFacebookShareClickListener implements View.OnClickListener {
    final ScreenSocialIncent activity;

    ReferralFacebookShareClickListener(ScreenSocialIncent screensocialincent) {
        activity = screensocialincent;
    }

    public void onClick(View view) {
        String s = (new StringBuilder(String.valueOf(activity.getString(R.string.share_text, new Object[]{activity.getResources().getString(R.string.app_name)})))).append(" - ").append(activity.referralLink).toString();
        // referralLink is parsed as the content URL, and the description reuses the common share
        // text.
        ShareLinkContent sharelinkcontent = (new ShareLinkContent.Builder()).setContentUrl(Uri.parse(activity.referralLink)).setContentDescription(s).build();
        ShareDialog.show(activity, sharelinkcontent);
    }
}
