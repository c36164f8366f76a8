/*
 * Plays a campaign video full screen and reports viewing events for wallet credit. onCreate splits
 * the comma-separated offer ids and payouts from the intent, then, when a network is available,
 * loadOffer reads the CampaignDetails extra, wires the controls and hands the video URL to
 * VideoCacheManager. onDownloadComplete starts playback, the progress runnable and a 10-second
 * countdown. Skip, back, banner and video taps report through creditWallet to
 * StorageUtils.reportVideoStatus, with creditCallback as the callback. Replay and next fetch a
 * campaign through ApiClient, and onRequestResult re-parses currentOffer and restarts the load.
 */
package com.tellalin.pocketmoney;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.toolbox.NetworkImageView;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.CampaignDetails;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.network.RequestManager;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.AppPreferences;
import com.tellalin.pocketmoney.util.AppUtils;
import com.tellalin.pocketmoney.util.DeviceUtils;
import com.tellalin.pocketmoney.util.MixpanelTracker;
import com.tellalin.pocketmoney.util.TellalinLogger;
import com.tellalin.pocketmoney.util.UiHelper;
import com.tellalin.pocketmoney.e.DownloadListener;
import com.tellalin.pocketmoney.e.StorageUtils;
import com.tellalin.pocketmoney.e.VideoCacheManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenCampVideo extends Activity implements View.OnClickListener, View.OnTouchListener, DownloadListener, InstallCallback{
	RelativeLayout topBar;
	VideoView videoView; 
	TextView timeDurationView;
	TextView skipView;
	private TextView advertiserView;
	String advertiserUrl;
	private String videoUrl;
	String topBarUrl;
	boolean hasTopBarUrl = false;
	/**
	 * Holds 0, 1 or 2 depending on the action: back or video tap, replay, next or banner, or skip.
	 * The value is sent with creditWallet.
	 */
	int playState = 0;
	TextView replayView;
	TextView nextVideoView;
	String topBarImageUrl;
	CampaignDetails currentOffer;
	long countdownMillis;
	NetworkImageView offerImageView;
	ProgressBar progressBar;
	/**
	 * Set by loadOffer when the offer has skip seconds, but onDownloadComplete clears it before
	 * starting the countdown; the skip click only acts while this is true.
	 */
	boolean skippable = false;
	com.android.volley.toolbox.ImageLoader imageLoader;
	String[] videoUrls;
	String[] totalDurationParts;
	/**
	 * Index into offerIds. playNextVideo increments it, and an empty reply to a next request steps
	 * it back.
	 */
	int videoIndex = 0;
	String[] payoutLists;
	String[] offerIds;
	String firstVideoPayout="";
	int savedPosition;
	/**
	 * Saved in onPause and read in onResume, which restarts playback only if the video was playing
	 * before the pause.
	 */
	private boolean wasPlaying = false;
	CountDownTimer countDownTimer;
	private boolean hasAdvertiserUrl;
	/**
	 * Holds "Normal", "Replay" or "Next". It is sent as Source in the start event and tells
	 * onRequestResult whether to roll back videoIndex.
	 */
	String creditSource="Normal";



	/**
	 * Reads the offer from the intent, sets click listeners for buttons and the error listener for videoView.
	 */
	private void loadOffer(){
		currentOffer = (CampaignDetails)getIntent().getSerializableExtra("VideoOffer");
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(getString(R.color.constant_progress)),
				PorterDuff.Mode.MULTIPLY);

		if(currentOffer.getSkipSeconds() > 0){
			skippable = true;
		}
		videoUrl = currentOffer.getCampaignFormUrl();

		if(UiHelper.isValidString(currentOffer.getVideoClickThru())){
			hasAdvertiserUrl = true;
			advertiserUrl  =  currentOffer.getVideoClickThru();
		}

		if(UiHelper.isValidString(currentOffer.getVideoBannerClickThru())){
			hasTopBarUrl = true;
			topBarUrl  =  currentOffer.getVideoBannerClickThru();
			topBarImageUrl = currentOffer.getVideoBannerSrc();
		}

		timeDurationView = (TextView) findViewById(R.id.tvTimeDuration);
		skipView = (TextView) findViewById(R.id.txt_skip);
		topBar = (RelativeLayout)findViewById(R.id.rltvTopBar);
		advertiserView = (TextView)findViewById(R.id.txt_Advertiser);
		replayView = (TextView)findViewById(R.id.txt_Replay);
		nextVideoView = (TextView)findViewById(R.id.txt_NextVideo);
		skipView.setOnClickListener(this);
		advertiserView.setOnClickListener(this);
		replayView.setOnClickListener(this);
		nextVideoView.setOnClickListener(this);
		// videoView is already assigned in onCreate before loadOffer runs, so the listeners can be
		// attached here.
		videoView.setOnTouchListener(this);
		videoView.setOnErrorListener(errorListener);
		// Counts down 10000 ms in 1000 ms ticks.
		countdownMillis = 10000;
		countDownTimer = new SkipCountdownTimer(this, countdownMillis, 1000);
		hideControlsAndLoadVideo();
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.txt_skip:
			// Set even when skipping is not allowed; in that case the click does nothing else.
			playState = 2;
			if(skippable){
				if(videoView.isPlaying()){
					videoView.pause();
					playState = 2;
					// The current position is reported before finishing, so the report reflects
					// how far the video played.
					creditWallet(videoView.getCurrentPosition(), playState, getString(R.string.txtCreditingAmount), true, null);
					finish();
				}else{
					finish();
				}

			}
			break;

		case R.id.txt_Advertiser:
			if(!advertiserUrl.startsWith("http://") && !advertiserUrl.startsWith("https://")){
				advertiserUrl  = "http://" + advertiserUrl;
			}
			Intent advertiserIntent = new Intent(Intent.ACTION_VIEW);
			advertiserIntent.setData(Uri.parse(advertiserUrl));
			startActivity(advertiserIntent);
			break;	

		case R.id.txt_Replay:
			replayVideo();			
			break;

		case R.id.txt_NextVideo:
			playNextVideo();
			break;

		case R.id.imgTopBar:

			if(!topBarUrl.startsWith("http://") && !topBarUrl.startsWith("https://")){
				topBarUrl = "http://" + topBarUrl;
			}
			Intent bannerIntent = new Intent(Intent.ACTION_VIEW);
			bannerIntent.setData(Uri.parse(topBarUrl));
			startActivity(bannerIntent);
			playState=1;
			// The banner path reports the full video duration with playState 1 and event_type=8.
			creditWallet(videoView.getDuration(), playState, getString(R.string.txtCreditingAmount), true, "event_type=8");
			finish();

			break;

		case R.id.imageView1:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * Handles video error when video fails to play;
	 */
	MediaPlayer.OnErrorListener errorListener =  new VideoErrorListener(this);
	/**
	 * Creates notification for credited campaigns.
	 */
	final void showCreditedToast(String amount){

		String currency = AppUtils.formatCurrency(getString(R.string.txtCreditedToWallet));
		Toast.makeText(this, amount+" "+currency, Toast.LENGTH_SHORT).show();
	}


	/**
	 * Loads campaign and play it again.
	 */
	private void replayVideo(){
		playState=1;
		creditSource="Replay";
		// Refetches the same offer id; the reply arrives in onRequestResult.
		fetchCampaign(currentOffer.getOfferId());
	}

	/**
	 * Loads next campaign and plays it.
	 */
	private void playNextVideo(){

		playState=1;
		creditSource="Next";
		videoIndex = videoIndex + 1;
		// When the index reaches offerIds.length, this access throws
		// ArrayIndexOutOfBoundsException.
		fetchCampaign(offerIds[videoIndex]);
	}

	private void fetchCampaign(String campaignId){
		ApiClient.getInstance().requestVideoList(campaignId, ScreenCampVideo.class.getSimpleName(), this, 
				this, "screen_camp");
	}


	MediaPlayer.OnCompletionListener completionListener =  new VideoCompletionListener(this);

	/**
	 * Hides the overlay controls and starts loading the video.
	 */
	private void hideControlsAndLoadVideo(){
		topBar.setVisibility(View.INVISIBLE);
		advertiserView.setVisibility(View.INVISIBLE);
		nextVideoView.setVisibility(View.INVISIBLE);
		replayView.setVisibility(View.INVISIBLE);

		// Null, empty or the literal string "null" skips loading, leaving the progress bar hidden.
		if(videoUrl != null && !videoUrl.equals("") && !videoUrl.equals("null")){
			loadVideo(videoUrl);
		}
	}


	Handler handler = new Handler();


	Runnable progressUpdater = new VideoProgressRunnable(this);

	/**
	 * Starts downloading video to a file stream.
	 * @param videoUrl URL of the video file.
	 */
	private void loadVideo(String videoUrl){		
		progressBar.setVisibility(View.VISIBLE);
		// This activity is passed as the download listener, so the cached file path arrives in
		// onDownloadComplete.
		VideoCacheManager.getInstance().startCaching(this, currentOffer.getOfferId(),videoUrl, this);
	}

	@Override
	public void finish() {
		try {
			// Removes any pending progress update so the runnable stops once the activity is
			// finishing.
			handler.removeCallbacks(progressUpdater);
		} catch (Exception e) {
			e.toString();
		}
		super.finish();
		UiHelper.animateSlideLeft(this);
	}

	void creditWallet(int playedDuration, int playState, String title, boolean isVideoComplete, String eventValue){
		StorageUtils storage = new StorageUtils();
		storage.reportVideoStatus(getApplicationContext(), creditCallback, currentOffer.getCampaignId(), currentOffer.getOfferId(), playedDuration, currentOffer.getTrackId(), playState, title, eventValue);
	}

	/**
	 * Returns zero-padded minutes and seconds; minutes wrap at 60. Example: 125000 ms gives
	 * {"02","05"}, and 3725000 ms also gives {"02","05"}.
	 */
	String[] formatDuration(long millis){
		int seconds = (int) (millis / 1000) % 60;
		int minutes = (int) ((millis / (1000*60)) % 60);
		String mins = String.valueOf(minutes);
		if(minutes < 10){
			mins = "0"+mins;
		}
		String secs = String.valueOf(seconds);
		if(seconds < 10){
			secs = "0"+secs;
		}
		String[] result = {mins, secs};
		return result;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {



		// Only ACTION_UP acts, and only when the offer has a click-through URL. The method returns
		// true for every event, so all touches are consumed. The report with event_type=9 is sent
		// before the advertiser URL opens.
		if(event.getAction() == MotionEvent.ACTION_UP && hasAdvertiserUrl){ 

			if(!advertiserUrl.startsWith("http://") && !advertiserUrl.startsWith("https://")){
				advertiserUrl = "http://" + advertiserUrl;
			}
			playState=0;
			creditWallet(videoView.getCurrentPosition(), playState, getString(R.string.txtCreditingAmount), true, "event_type=9");
			Intent redirectIntent = new Intent(Intent.ACTION_VIEW);
			redirectIntent.setData(Uri.parse(advertiserUrl));
			startActivity(redirectIntent);		



		}	 
		return true;
	}


	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		// Both extras are required; a missing one makes getStringExtra return null and split
		// throw. "a,b" gives {"a","b"}.
		offerIds = getIntent().getStringExtra("offer_ids").split(",");
		payoutLists = getIntent().getStringExtra("payout_lists").split(",");	
		firstVideoPayout = getIntent().getStringExtra("first_video_payout");
		setContentView(R.layout.screen_camp_video);
		videoView = (VideoView)findViewById(R.id.vvCamp);
		imageLoader = RequestManager.getInstance(this).getImageLoader();	
		// When offline, loadOffer never runs, so the listeners, currentOffer and countDownTimer
		// stay unset.
		if(DeviceUtils.isNetworkAvailable(this)){
			loadOffer();

		}else{
			AlertDialogHelper.showConnectionError(this);
		} 
	}



	@Override
	protected void onDestroy() {
		try{
			handler.removeCallbacks(progressUpdater);
		}catch(Exception ex){}
		try{
			videoView.stopPlayback();
		}catch(Exception ex){}
		// Clears the stored campaign response when the screen closes.
		AppPreferences.getInstance(this).setVideoCampaignResponse("");

		super.onDestroy();
	}


	@Override
	protected void onPause() {
		super.onPause();
		savedPosition = videoView.getCurrentPosition();
		if(videoView.isPlaying()){
			wasPlaying = true;
		}else{
			wasPlaying = false;
		}
		videoView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		videoView.seekTo(savedPosition);
		if(wasPlaying){
			videoView.start();
		}
	}

	@Override
	public void onBackPressed() {
		if(videoView.isPlaying()){
			videoView.pause();
			playState = 0;
			creditWallet(videoView.getCurrentPosition(), playState, getString(R.string.txtCreditingAmount), true, null);
			finish();
		}else
			finish();
	}

	private InstallCallback creditCallback = new PackageInfoCallback(this);

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent intent) {
		// A result of 46 with RESULT_OK resumes with replay or next, depending on its boolean
		// extras; any other result code finishes the screen.
		if(reqCode == 46){
			if(resCode == RESULT_OK){
				boolean isReplay = intent.getBooleanExtra("replay", false);
				boolean isNext = intent.getBooleanExtra("next", false);

				if(isReplay){
					replayVideo();
				}else if(isNext){
					playNextVideo();
				}
			}else{
				finish();
			}
		}
	}

	@Override
	public void onRequestResult(int status, int responseType, String serverResponse) {
		// A non-empty reply is parsed into currentOffer, creating one when needed, and playback
		// restarts through hideControlsAndLoadVideo. An empty reply keeps currentOffer, and a failed
		// next steps videoIndex back to the video shown.
		if(UiHelper.isValidString(serverResponse)){
			TellalinLogger.logInfo("before parseVideoListResponse in onPostExecute of GetVideoListTask :: ");
			if(currentOffer==null)currentOffer=new CampaignDetails();
			currentOffer.parseJson(serverResponse);
			videoUrl = currentOffer.getCampaignFormUrl(); 
			hideControlsAndLoadVideo();
		}else{
			if(creditSource.equals("Next"))videoIndex = videoIndex - 1;
			Toast.makeText(ScreenCampVideo.this, ScreenCampVideo.this.getResources().getString(R.string.self_url_unknow_error), Toast.LENGTH_LONG).show();
			TellalinLogger.logInfo("Response is empty ");
		}
	}

	@Override
	public void onViewRequestResult(int responseStatus, int requestType, String serverResponse,
			ResponseData responseData, TextView view) {

	}
	@Override
	public void onDownloadComplete(String filePath) {
		progressBar.setVisibility(View.GONE);
		// The completion listener is set on each download, so videos loaded for replay or next get
		// it too.
		videoView.setOnCompletionListener(completionListener);
		// An empty or "null" path only hides the progress bar; nothing plays.
		if(filePath != null && !filePath.equals("") && !filePath.equals("null")){

			timeDurationView.setVisibility(View.VISIBLE);
			skipView.setVisibility(View.VISIBLE);
			handler.post(progressUpdater);
			skippable=false;
			// The countdown restarts for every new download, including replays.
			countDownTimer.start();
			videoView.setVideoPath(filePath);

			JSONObject param = new JSONObject();
			try {
				param.put("Source", this.creditSource);
				param.put("Campaign Name", this.currentOffer.getOfferTitle());
				MixpanelTracker.getInstance().trackEventWithData("Tellalin Video Start", param);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			videoView.start();

			// Unlike loadOffer, this also clears hasAdvertiserUrl when the new offer has no
			// click-through, so taps stop redirecting.
			if(UiHelper.isValidString(currentOffer.getVideoClickThru())){
				hasAdvertiserUrl = true;
				advertiserUrl  =  currentOffer.getVideoClickThru();

			}else{
				hasAdvertiserUrl = false;
			}

		}
	}

}
