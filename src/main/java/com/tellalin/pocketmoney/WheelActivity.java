/*
 * onCreate picks a random target spin count, reads the reward extra and wires the close and spin
 * buttons. onResume and onPause add and remove the accelerometer listener, so a shake can press
 * the spin button. requestReward sends the daily wheel request. A type 6 reply shows the server
 * message and schedules WheelReloadRunnable after one second. A type 23 reply updates the wallet,
 * broadcasts the update and schedules WheelFinishRunnable after one second. finish stops
 * animations and releases the sound player.
 */
package com.tellalin.pocketmoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.model.OfferManager;
import com.tellalin.pocketmoney.model.ResponseData;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.DeviceUtils;

import java.util.Random;

import org.json.JSONObject;

/**
 * Prize wheel spun by the button or by shaking the device. Server replies arrive in
 * onRequestResult.
 */
public class WheelActivity extends Activity implements SensorListener,InstallCallback{
	/**
	 * Ranges from 2 to 4 inclusive, because nextInt(3) gives 0 to 2.
	 */
	int targetSpins;
	ImageView wheelImage;
	TextView titleText;
	long spinDuration = 7000;
	/**
	 * Defaults to 1 when the launching intent has no reward extra.
	 */
	int reward;
	private MediaPlayer player;
	Button spinButton;
	final void requestReward(){
		ApiClient.getInstance().requestDailyWheel(this, this);
	}

	/**
	 * true creates and starts a new looping player in place of the current reference. false only
	 * stops the current player, and the empty catch ignores a missing player.
	 */
	final void toggleWheelSound(boolean toggle){
		if(toggle){
			try{
				player = MediaPlayer.create(this, R.raw.wheel);
				player.setLooping(true);
				player.start();
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			try{
				player.stop();
			}catch(Exception e){}
		}
	}

	@Override
	public void onRequestResult(int status, int responseType, String response) {
		// Status 42 is treated as a connection error for every reply type, and nothing else runs.
		if(status == 42){
			AlertDialogHelper.showConnectionError(this);
		}else{
			switch(responseType){
				case 6:{
					try{
						JSONObject json = new JSONObject(response);
						Toast.makeText(this, json.getJSONObject("response").getString("message"), Toast.LENGTH_SHORT).show();
					}catch(Exception e){
						e.printStackTrace();
					}
					// The reload is scheduled one second later whether or not the message parsed.
					Handler handler = new Handler();
					handler.postDelayed(new WheelReloadRunnable(this), 1000);
					break;
				}
				case 23:{
					try{
						JSONObject object = new JSONObject(response);
						if(object.getString("success").equals("1")){
							// The wallet is updated, and the wallet_uploaded broadcast sent, only
							// when success is "1". The finish runnable is scheduled in either
							// case.
							OfferManager.getInstance().getWallet().parseJson(object.getString("response"));
							sendBroadcast(new Intent("com.tellalin.app.pocketmoney.wallet_uploaded"));
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					Handler handler = new Handler();
					handler.postDelayed(new WheelFinishRunnable(this), 1000);
					break;
				}
			}
		}
	}

	@Override
	public void onViewRequestResult(int status, int requestType, String response, ResponseData responseData, TextView txtView) {

	}

	@Override
	public void finish(){
		// Animations are cleared and the player stopped and released before the activity finishes.
		// player is set to null so a second finish skips it.
		wheelImage.clearAnimation();
		titleText.clearAnimation();
		if(player != null){
			player.stop();
			player.release();
			player = null;
		}
		super.finish();
	}

	private View.OnClickListener spinClickListener;

	/**
	 * The last accepted accelerometer reading and its time, used to work out shake speed between
	 * samples.
	 */
	private float lastX, lastY, lastZ;
	private float currentX, currentY, currentZ;
	private long lastSensorTime;
	private SensorManager sensorManager;

	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wheel);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		reward = getIntent().getIntExtra("reward", 1);

		Random generator = new Random();
		targetSpins = generator.nextInt(3) + 2;

		Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.scaleup);
		Animation animationDown = AnimationUtils.loadAnimation(this, R.anim.scaledown);

		spinButton = (Button) findViewById(R.id.imageView3);
		TextView balance = (TextView) findViewById(R.id.textView2);
		// The balance text is replaced only when the offer list carries a non-empty message.
		if(!OfferManager.getInstance().getOfferList().getMessage().equals(""))
			balance.setText(OfferManager.getInstance().getOfferList().getMessage());
		Button cancelButton = (Button) findViewById(R.id.imageView5);

		wheelImage = (ImageView) findViewById(R.id.imageView1);
		titleText = (TextView) findViewById(R.id.textView1);

		cancelButton.setOnClickListener(new WheelCloseClickListener(this));
		// The spin listener gets the balance view and both scale animations.
		spinClickListener = new WheelSpinClickListener(this, balance, animationUp, animationDown);
		spinButton.setOnClickListener(spinClickListener);
		PocketMoneyApp pocketApp = PocketMoneyApp.getInstance();
		pocketApp.trackScreenEvent(WheelActivity.class.getName(), "Event", "Wheel Screen", "Wheel Screen Opened", null);
		DeviceUtils.trackEvent(this, "Wheel Screen", "Wheel screen opened");
	}


	// Shaking the device spins the wheel once the movement passes the threshold
	@Override
	public void onSensorChanged(int sensor, float[] values) {
		if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
			long currentTime = System.currentTimeMillis();

			// Samples less than 100 ms after the last accepted one are dropped.
			if ((currentTime - lastSensorTime) > 100) {

				long diffTime = (currentTime - lastSensorTime);
				lastSensorTime = currentTime;
				currentX = values[SensorManager.DATA_X];
				currentY = values[SensorManager.DATA_Y];
				currentZ = values[SensorManager.DATA_Z];

				// Speed is the change in the sum of the three axes per millisecond, times 10000.
				// For example, a change of 40 over 120 ms gives about 3333, which is above the
				// 3000 threshold.
				double speed = Math.abs(currentX + currentY + currentZ - lastX - lastY - lastZ) / diffTime * 10000;

				if (speed > 3000) {
					// A shake presses the spin button once, then removes its click listener and
					// stops sensing, so later shakes and taps do nothing.
					spinButton.performClick();
					spinButton.setOnClickListener(null);
					try{
						sensorManager.unregisterListener(this);
					}catch(Exception e){}
				}
				lastX = currentX;
				lastY = currentY;
				lastZ = currentZ;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try{
			// Removing the listener here and adding it in onResume means shaking only works while
			// the screen is in front. Failures are ignored.
			sensorManager.unregisterListener(this);
		}catch(Exception e){}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try{
			sensorManager.registerListener(this, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
		}catch(Exception e){}
	}
}
