package com.tellalin.pocketmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.database.DatabaseAccess;
import com.tellalin.pocketmoney.model.OfferBase;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.util.AppPreferences;
import com.tellalin.pocketmoney.youtube.TellalinVideoControl;
import com.tellalin.pocketmoney.youtube.TellalinYoutubeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

/** Reward videos from a tap on the offer wall: the hosted player and the YouTube player. */
public class VideoTest extends AppTest {
	private static final String NO_NETWORK = "No internet connection. Please connect and try again.";
	private static final String UNKNOWN_ERROR = "An unknown error occurred";

	@Test
	public void hostedVideoPlaysAndCreditsWallet() throws Exception {
		OfferDTOListActivity wall = wall();
		ScreenCampVideo video = watch(tapOffer(wall, "Watch and Earn"));
		assertEquals("You can skip in 9", video.skipView.getText().toString());
		end(video);
		waitFor(() -> "3 Rp credited to your wallet".equals(ShadowToast.getTextOfLatestToast()));
		TextView wallet = wall.findViewById(R.id.tvWallet);
		waitFor(() -> wallet.getText().toString().equals("Rp 3"));
		assertEquals("Replay\nEarn Rp 3", video.replayView.getText().toString());
		assertEquals("Play next\nEarn Rp 2", video.nextVideoView.getText().toString());

		video.nextVideoView.performClick();
		waitFor(() -> shadowOf(video.videoView).getVideoPath().endsWith(".V2.mp4"));
		end(video);
		waitFor(() -> wallet.getText().toString().equals("Rp 5"));
		video.findViewById(R.id.imgTopBar).performClick();
		assertEquals("http://www.shop.example/city-tours", shadowOf(video).getNextStartedActivity().getDataString());
		assertTrue(video.isFinishing());
	}

	@Test
	public void skipWaitsForCountdownAndVideoTapOpensAdvertiser() throws Exception {
		OfferDTOListActivity wall = wall();
		ScreenCampVideo video = watch(tapOffer(wall, "Watch and Earn"));
		video.skipView.performClick();
		assertFalse(video.isFinishing());
		video.videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals("http://www.shop.example/garden", shadowOf(video).getNextStartedActivity().getDataString());
		waitFor(() -> video.skipView.getText().toString().equals("Skip video"));
		video.skipView.performClick();
		assertTrue(video.isFinishing());
		waitFor(() -> "0 Rp credited to your wallet".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Rp 0", ((TextView) wall.findViewById(R.id.tvWallet)).getText().toString());
	}

	@Test
	public void tapOnVideoWithoutClickThroughOpensNothing() throws Exception {
		ScreenCampVideo video = watch(tapOffer(wall(), "Watch and Earn"));
		end(video);
		video.nextVideoView.performClick();
		waitFor(() -> shadowOf(video.videoView).getVideoPath().endsWith(".V2.mp4"));
		video.videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertNull(shadowOf(video).getNextStartedActivity());
	}

	@Test
	public void replayAndNextWithoutNetworkKeepTheVideo() throws Exception {
		ScreenCampVideo video = watch(tapOffer(wall(), "Watch and Earn"));
		end(video);
		waitFor(() -> "3 Rp credited to your wallet".equals(ShadowToast.getTextOfLatestToast()));
		setOnline(false);
		video.replayView.performClick();
		video.replayView.performClick();
		video.nextVideoView.performClick();
		video.nextVideoView.performClick();
		assertEquals(UNKNOWN_ERROR, ShadowToast.getTextOfLatestToast());
		setOnline(true);
		video.nextVideoView.performClick();
		waitFor(() -> shadowOf(video.videoView).getVideoPath().endsWith(".V2.mp4"));
	}

	@Test
	public void failedDownloadIsNeitherPlayedNorCached() throws Exception {
		tapContinue(tapOffer(wall(), "Watch and Earn"));
		// The player is started once the offer's lookup answers; the server goes down before it downloads.
		waitFor(() -> {
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			if (started != null && started.getComponent().getClassName().equals(WheelActivity.class.getName()))
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			return started != null && started.getComponent().getClassName().equals(ScreenCampVideo.class.getName());
		});
		backend.stop();
		ScreenCampVideo video = open(ScreenCampVideo.class);
		waitFor(() -> video.progressBar.getVisibility() == View.GONE);
		assertFalse(video.videoView.isPlaying());
		assertEquals(0, new DatabaseAccess(video).open().queryAll("tbl_video_cached", 3).getCount());
	}

	@Test
	public void cacheKeepsFourVideosAndReplayPlaysFromIt() throws Exception {
		OfferDTOListActivity wall = wall();
		File downloads = new File(Environment.getExternalStorageDirectory(), "TellalinVideo/Downloads");
		downloads.mkdirs();
		DatabaseAccess db = new DatabaseAccess(wall).open();
		for (int i = 0; i < 4; i++) {
			File old = new File(downloads, ".old" + i + ".mp4");
			old.createNewFile();
			db.insertRow("tbl_video_cached", 3, new String[] {"old" + i, "http://vdo1.rewardapp.example/video/old" + i + ".mp4", old.getPath(), "0", "1"});
		}
		ScreenCampVideo video = watch(tapOffer(wall, "Watch and Earn"));
		assertFalse(new File(downloads, ".old0.mp4").exists());
		assertTrue(new File(downloads, ".V1.mp4").exists());
		assertEquals(4, db.queryAll("tbl_video_cached", 3).getCount());
		end(video);
		video.replayView.performClick();
		waitFor(() -> shadowOf(video.videoView).getOnCompletionListener() != null);
		assertTrue(video.videoView.isPlaying());
		assertTrue(new File(downloads, ".old1.mp4").exists());
	}

	@Test
	public void playerErrorAndOffline() throws Exception {
		OfferDTOListActivity wall = wall();
		ScreenCampVideo video = watch(tapOffer(wall, "Watch and Earn"));
		shadowOf(video.videoView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals("This video cannot be played", ShadowToast.getTextOfLatestToast());
		assertTrue(video.isFinishing());

		tapContinue(tapOffer(wall, "Watch and Earn"));
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		setOnline(false);
		ScreenCampVideo offline = open(ScreenCampVideo.class);
		assertEquals(NO_NETWORK, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> offline.isFinishing());

		setOnline(true);
		ScreenCampVideo again = watch(tapOffer(wall, "Watch and Earn"));
		setOnline(false);
		end(again);
		waitFor(() -> NO_NETWORK.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertEquals("Rp 0", ((TextView) wall.findViewById(R.id.tvWallet)).getText().toString());
	}

	@Test
	public void youtubeVideoCreditsReplaysAndRunsOut() throws Exception {
		OfferDTOListActivity wall = wall();
		wall.viewPager.setCurrentItem(2);
		tapContinue(tapOffer(wall, "Music Clip"));
		TellalinYoutubeActivity youtube = open(TellalinYoutubeActivity.class);
		TellalinVideoControl control = open(TellalinVideoControl.class);
		waitFor(() -> "2 Rp credited to your wallet".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, control.findViewById(R.id.next).getVisibility());
		control.findViewById(R.id.replay).performClick();
		returnResult(control, youtube);
		control = open(TellalinVideoControl.class);
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("2 Rp credited to your wallet", ShadowToast.getTextOfLatestToast());
		control.onBackPressed();
		returnResult(control, youtube);
		assertTrue(youtube.isFinishing());

		tapContinue(tapOffer(wall, "Music Clip"));
		waitFor(() -> "This offer is no longer available".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void youtubeReplayWhoseLookupFailsKeepsTheOffer() throws Exception {
		OfferDTOListActivity wall = wall();
		wall.viewPager.setCurrentItem(2);
		tapContinue(tapOffer(wall, "Music Clip"));
		TellalinYoutubeActivity youtube = open(TellalinYoutubeActivity.class);
		TellalinVideoControl control = open(TellalinVideoControl.class);
		waitFor(() -> "2 Rp credited to your wallet".equals(ShadowToast.getTextOfLatestToast()));
		backend.stop();
		control.findViewById(R.id.replay).performClick();
		returnResult(control, youtube);
		waitFor(() -> UNKNOWN_ERROR.equals(ShadowToast.getTextOfLatestToast()));
		youtube.onBackPressed();
		assertTrue(youtube.isFinishing());
	}

	/** A returning user on a phone with storage, who has seen the tutorial. */
	private static OfferDTOListActivity wall() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setShowcaseDisplay(true);
		return openOfferWall();
	}

	/** Taps the offer's row on the wall's shown tab and opens the detail screen the app starts. */
	private static OfferDTODetailActivity tapOffer(OfferDTOListActivity wall, String title) throws Exception {
		CampaignListFragment[] tab = new CampaignListFragment[1];
		int[] row = new int[1];
		waitFor(() -> {
			for (Fragment f : wall.getSupportFragmentManager().getFragments()) {
				if (f instanceof CampaignListFragment && f.getUserVisibleHint() && ((CampaignListFragment) f).offerPageState != null) {
					tab[0] = (CampaignListFragment) f;
					row[0] = 0;
					for (OfferBase o : tab[0].offerPageState.getOffers()) {
						row[0]++;
						if (o instanceof ResponseData && title.equals(((ResponseData) o).getTitle()))
							return true;
					}
				}
			}
			return false;
		});
		tab[0].listView.performItemClick(null, row[0], 0);
		return open(OfferDTODetailActivity.class);
	}

	private static void tapContinue(OfferDTODetailActivity detail) throws Exception {
		waitFor(() -> detail.findViewById(R.id.tvContinue) != null);
		detail.findViewById(R.id.tvContinue).performClick();
	}

	/** Taps continue on the offer's page and waits for the hosted player to start the downloaded video. */
	private static ScreenCampVideo watch(OfferDTODetailActivity detail) throws Exception {
		tapContinue(detail);
		ScreenCampVideo video = open(ScreenCampVideo.class);
		waitFor(() -> video.videoView.isPlaying());
		return video;
	}

	/** The player reaches the end of a 30 s video. */
	private static void end(ScreenCampVideo video) {
		ShadowVideoView player = shadowOf(video.videoView);
		player.setDuration(30000);
		video.videoView.seekTo(30000);
		player.getOnCompletionListener().onCompletion(null);
	}

	private static void setOnline(boolean online) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	/** Hands the finished screen's result to the screen that started it, as the platform does. */
	private static void returnResult(Activity from, Activity to) {
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Like next(), passing over the daily wheel that the wall opens for a user who has not spun today. */
	private static <T extends Activity> T open(Class<T> type) throws Exception {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& !started[0].getComponent().getClassName().equals(WheelActivity.class.getName()));
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}
}
