/*
 * Plays a sequence of video offers full screen in the YouTube player. The intent supplies the
 * starting videoId, a serialized CampaignDetails and comma-separated offer and object ids.
 * VideoStateListener reports each finished video and opens TellalinVideoControl with request code
 * 46, and that screen's result leads to replayVideo, playNextVideo or finish. Both replayVideo and
 * playNextVideo refetch the offer through HttpFetchTask before a video loads, and status reports
 * go through StorageUtils with CreditCallback handling the reply.
 */
package com.tellalin.pocketmoney.youtube;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.CallbackMarker;
import com.tellalin.pocketmoney.model.CampaignDetails;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.UiHelper;
import com.tellalin.pocketmoney.util.UrlBuilder;
import com.tellalin.pocketmoney.e.StorageUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TellalinYoutubeActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {
	private YouTubePlayerView playerView;
	YouTubePlayer player;
	String videoId;
	CampaignDetails videoOffer;
	/**
	 * Set to 0 on replay, next and back, and to 1 when a video ends, and passed on to
	 * reportStatus.
	 */
	int status = 0;
	private YouTubePlayer.PlayerStateChangeListener listener;
	/**
	 * Parallel to objectIds: the offer at index i plays the video id objectIds[i].
	 */
	String[] offerIds;
	private String[] objectIds;
	/**
	 * Advanced only by playNextVideo.
	 */
	int offerIndex = 0;

	private InstallCallback resultCallback = new CreditCallback(this);

	/**
	 * Each line gets a trailing "\n", so input "a\nb" returns "a\nb\n". On an IOException it
	 * returns whatever was read so far.
	 */
	String readStream(InputStream is) {
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	void reportStatus(int status) {
		// Before the player is initialized it reports a position of 0.
		new StorageUtils().reportVideoStatus(this, resultCallback, videoOffer.getCampaignId(), videoOffer.getOfferId(), player != null ? player.getCurrentTimeMillis() : 0, videoOffer.getTrackId(), status, null, null);
	}

	void showCreditToast(String credit) {
		Toast.makeText(
				TellalinYoutubeActivity.this,
				new StringBuilder().append(credit).append(" ")
						.append(this.getResources().getString(R.string.currenySign)).append(" ").append(this.getResources().getString(R.string.txtCreditedToWallet)), Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Returns the same view as playerView, typed as a Provider so it can be initialized again.
	 */
	private YouTubePlayer.Provider getPlayerView() {
		return (YouTubePlayerView) findViewById(R.id.youtube_view);
	}

	/**
	 * Starts HttpFetchTask; its handleResult takes the response on the main thread.
	 */
	public void fetchOffer(Context context, String offerId, String tag,
			CallbackMarker callback) {
		String url = UrlBuilder.buildVideoListUrl(context,
				offerId, tag);
		new HttpFetchTask(this).execute(url);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer,
			boolean restored) {
		player = youTubePlayer;
		// When the player restored its own earlier state, the listener, video load and style are
		// not applied again.
		if (!restored) {
			player.setPlayerStateChangeListener(listener);
			player.loadVideo(videoId);
			player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
			player.setFullscreen(true);
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
		if (result.isUserRecoverableError()) {
			result.getErrorDialog(this, 1).show();
		} else {
			String errorMessage = String.format(getString(R.string.error_player),
					result.toString());
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// "a,b,c" yields three ids; offerIndex 0 refers to the first.
		offerIds = getIntent().getStringExtra("offer_ids").split(",");
		objectIds = getIntent().getStringExtra("object_ids").split(",");
		setContentView(R.layout.youtube_player_activity);
		videoId = getIntent().getStringExtra("videoId");
		playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		videoOffer = (CampaignDetails) getIntent().getSerializableExtra(
				"VideoOffer");
		playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
		listener = new VideoStateListener(this);
	}

	public void replayVideo() {
		status = 0;
		fetchOffer(this, videoOffer.getOfferId(), getClass()
				.getSimpleName(), null);
	}
	
	public void playNextVideo() {
		status = 0;
		// Pre-increment: from index 0 this fetches offerIds[1]. VideoStateListener offers next
		// only while offerIndex < offerIds.length - 1, which keeps the new index in range.
		fetchOffer(this, offerIds[++offerIndex], getClass()
				.getSimpleName(), null);
		videoId = objectIds[offerIndex];
	}
	
	@Override
	public void finish() {
		super.finish();
		// The slide animation is applied after finishing starts.
		UiHelper.animateSlideLeft(TellalinYoutubeActivity.this);
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one passed to result.getErrorDialog(this, 1). When it returns, the same call made
		// in onCreate is repeated.
		if (requestCode == 1) {
			getPlayerView()
					.initialize("YOUR_YOUTUBE_API_KEY",
							TellalinYoutubeActivity.this);
		} else if(requestCode == 46) {
			// Code 46 is the request VideoStateListener uses for TellalinVideoControl. Replay wins
			// if both flags are set, and a cancelled result closes this screen.
			if(resultCode == Activity.RESULT_OK) {
				boolean replay, next;
				replay = data.getBooleanExtra("replay", false);
				next = data.getBooleanExtra("next", false);
				if(replay) {
					replayVideo();
				} else if(next) {
					playNextVideo();
				}
			} else {
				finish();
			}
		}
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The report runs after back handling has begun finishing the activity, and it still uses
		// the current videoOffer and player position.
		status = 0;
		reportStatus(status);
	};
}
