/*
 * Runs once when the campaign video ends. It credits the wallet for the played duration, sends a
 * Mixpanel completion event and clears the timer labels. Then it picks what comes next: a banner
 * layout when the offer has a banner click-through, otherwise a top bar with replay and/or
 * next-video buttons, or it finishes the activity. It reads and writes many fields of
 * ScreenCampVideo, including currentOffer, videoIndex, offerIds and payoutLists.
 */
package com.tellalin.pocketmoney;

import android.media.MediaPlayer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final ScreenCampVideo activity;

    VideoCompletionListener(ScreenCampVideo video) {
        activity = video;
    }

    public void onCompletion(MediaPlayer mediaplayer) {
        // Removing the listener keeps a second completion from crediting the wallet again.
        activity.videoView.setOnCompletionListener(null);
        // This stops the VideoProgressRunnable loop, which otherwise reposts itself every second.
        activity.handler.removeCallbacks(activity.progressUpdater);
        // playState 1 is stored on the activity and passed to creditWallet together with the full
        // duration.
        activity.playState = 1;
        activity.creditWallet(activity.videoView.getDuration(), activity.playState, activity.getString(R.string.txtCreditingAmount), true, null);
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("Source", activity.creditSource);
            jsonobject.put("Campaign Name", activity.currentOffer.getOfferTitle());
            MixpanelTracker.getInstance().trackEventWithData("Tellalin Video Complete", jsonobject);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        // Only an offer with a valid click-through URL sets the banner fields; hasTopBarUrl may
        // already be true from earlier state.
        if (UiHelper.isValidString(activity.currentOffer.getVideoBannerClickThru())) {
            activity.hasTopBarUrl = true;
            activity.topBarUrl = activity.currentOffer.getVideoBannerClickThru();
            activity.topBarImageUrl = activity.currentOffer.getVideoBannerSrc();
        }
        activity.timeDurationView.setText("");
        activity.skipView.setText("");
        activity.handler.removeCallbacks(activity.progressUpdater);
        if (activity.hasTopBarUrl) {
            // Replacing the content view discards the video layout. Both the image and the close
            // view send their clicks to the activity's onClick.
            activity.setContentView(R.layout.banner_layout);
            activity.offerImageView = (NetworkImageView) activity.findViewById(R.id.imgTopBar);
            ((ImageView) activity.findViewById(R.id.imageView1)).setOnClickListener(activity);
            activity.offerImageView.setImageUrl(activity.topBarImageUrl, activity.imageLoader);
            activity.offerImageView.setOnClickListener(activity);
        } else {
            // For example, with 3 offer IDs, videoIndex 1 still has a next video, while videoIndex
            // 2 finishes the activity unless the response code is 1, which offers a replay.
            if (activity.currentOffer.getResponseCode() == 1 || activity.videoIndex < activity.offerIds.length - 1) {
                activity.topBar.setVisibility(View.VISIBLE);
                if (activity.currentOffer.getResponseCode() == 1) {
                    activity.replayView.setVisibility(View.VISIBLE);
                    String replayLabel = activity.getString(R.string.txtVisitReplay);
                    String replayPayout = AppUtils.formatCurrency(activity.currentOffer.getVideoCount());
                    String replayEarnText = activity.getString(R.string.txtEarn) + " " + replayPayout;
                    SpannableString replayLabelSpan = new SpannableString(replayLabel);
                    // AbsoluteSizeSpan(int) sizes are in pixels, so the label line is drawn at 22
                    // px above the 12 px earnings line.
                    replayLabelSpan.setSpan(new AbsoluteSizeSpan(22), 0, replayLabel.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    SpannableString replayEarnSpan = new SpannableString(replayEarnText);
                    replayEarnSpan.setSpan(new AbsoluteSizeSpan(12), 0, replayEarnText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    activity.replayView.setText(TextUtils.concat(replayLabelSpan, "\n", replayEarnSpan));
                }
                if (activity.videoIndex < activity.offerIds.length - 1) {
                    activity.nextVideoView.setVisibility(View.VISIBLE);
                    String nextLabel = activity.getString(R.string.txtVisitPlayNext);
                    // The next button shows the payout of the following offer,
                    // payoutLists[videoIndex + 1], which the check above keeps inside the array.
                    String nextPayout = AppUtils.formatCurrency(activity.payoutLists[activity.videoIndex + 1]);
                    String nextEarnText = activity.getString(R.string.txtEarn) + " " + nextPayout;
                    SpannableString nextLabelSpan = new SpannableString(nextLabel);
                    nextLabelSpan.setSpan(new AbsoluteSizeSpan(22), 0, nextLabel.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    SpannableString nextEarnSpan = new SpannableString(nextEarnText);
                    nextEarnSpan.setSpan(new AbsoluteSizeSpan(12), 0, nextEarnText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    activity.nextVideoView.setText(TextUtils.concat(nextLabelSpan, "\n", nextEarnSpan));
                }
            } else {
                activity.finish();
            }
        }
    }
}
