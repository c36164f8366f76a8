package com.tellalin.pocketmoney.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ncashapp.indo1.R;

/**
 * Shows a layout as a system overlay window above the lock screen and holds a screen-state
 * receiver for screen on, screen off and user present.
 */
public class TellalinLockOverlayService extends Service  {

	private static final String TAG = TellalinLockOverlayService.class
			.getSimpleName();
	WindowManager windowManager;
	View overlayView;
	private WindowManager.LayoutParams layoutParams;
	private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * shows overlay on current screen
	 */
	final void showOverlay() {
		// Any previous overlay is removed first so only one view stays attached. removeView throws
		// when the view is null or not attached, and that is ignored.
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			try {
				windowManager.removeView(overlayView);
			} catch (Exception ex) {

			}

			overlayView = View.inflate(getApplicationContext(),
					R.layout.tellalin_overlay, null);
			overlayView.setTag(TAG);
			
			// TYPE_SYSTEM_ERROR with FLAG_SHOW_WHEN_LOCKED and FLAG_DISMISS_KEYGUARD places the
			// view above the keyguard. FLAG_KEEP_SCREEN_ON keeps the display on while it is
			// attached.
			layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,0 ,0,
					WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
					WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
							| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
							| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
							| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					PixelFormat.RGBA_8888);

			overlayView.findViewById(R.id.textView1).setOnClickListener(
					new OverlayClickListener(this));
			overlayView.setOnTouchListener(new OverlayTouchListener(this));
			layoutParams.gravity = Gravity.CENTER;
			overlayView.setLayoutParams(layoutParams);
			windowManager.addView(overlayView, layoutParams);
	 }

	final void hideOverlay() {
			// Clearing overlayView makes a repeated call do nothing.
			if(overlayView!=null && windowManager!=null) {
				windowManager.removeView(overlayView);
				overlayView = null;
			}
		}
	
	private void registerScreenReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenReceiver, filter);
	}

	private void cleanup() {
		// The overlay is removed before the receiver is dropped.
		hideOverlay();
		unregisterReceiver(screenReceiver);
	}

	@Override
	public void onDestroy() {
		cleanup();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Registration happens on every start command. onDestroy unregisters the receiver through
		// cleanup.
		registerScreenReceiver();
		return super.onStartCommand(intent, flags, startId);
	}

}
