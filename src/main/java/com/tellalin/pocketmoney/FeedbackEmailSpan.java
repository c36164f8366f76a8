package com.tellalin.pocketmoney;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tellalin.pocketmoney.util.CampaignManager;

class FeedbackEmailSpan extends ClickableSpan {
    final AboutScreen activity;
    private final String version;

    FeedbackEmailSpan(AboutScreen activity, String version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void onClick(View widget) {
        // Tracked before the send intent is built. The subject carries the version string so
        // feedback can be matched to a build.
        CampaignManager.trackFeedback(activity);

        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@appmail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback V - " + version);

        activity.startActivity(intent);
    }
}
