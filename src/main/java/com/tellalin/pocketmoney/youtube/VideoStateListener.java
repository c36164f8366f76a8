/*
 * Reacts to YouTube player state changes for TellalinYoutubeActivity and writes straight into its
 * status field. Only start and end do anything: start sends a tracking event, and end reports
 * status 1 and picks what happens after the video.
 */
package com.tellalin.pocketmoney.youtube;

import android.content.Intent;

import com.google.android.youtube.player.YouTubePlayer;
import com.tellalin.pocketmoney.util.MixpanelTracker;

class VideoStateListener implements YouTubePlayer.PlayerStateChangeListener {
	final TellalinYoutubeActivity activity;

	VideoStateListener(TellalinYoutubeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onVideoStarted() {
		MixpanelTracker.getInstance().trackEvent("Youtube Video Start");
	}

	@Override
	public void onAdStarted() {
	}

	@Override
	public void onVideoEnded() {
		// Reports status 1, then opens TellalinVideoControl. Replay is offered only when the offer's
		// response code is 1, and next only while another offer remains. With neither, the screen
		// closes.
		activity.status = 1;
		activity.reportStatus(activity.status);
		Intent intent = new Intent(activity, TellalinVideoControl.class);
		MixpanelTracker.getInstance().trackEvent(
				"Youtube Video Completed");
		if (activity.videoOffer.getResponseCode() == 1) {
			intent.putExtra("replay", true);
			// With three offers, index 1 passes 1 < 2 and next is offered, while index 2 gets
			// replay alone.
			if(activity.offerIndex < activity.offerIds.length - 1) {
				intent.putExtra("next", true);
			}
			activity.startActivityForResult(intent, 46);
		} else if(activity.offerIndex < activity.offerIds.length - 1) {
			intent.putExtra("next", true);
			activity.startActivityForResult(intent, 46);
		} else {
			activity.finish();
		}
	}

	@Override
	public void onLoaded(String videoId) {
	}

	@Override
	public void onError(YouTubePlayer.ErrorReason error) {
	}
}
