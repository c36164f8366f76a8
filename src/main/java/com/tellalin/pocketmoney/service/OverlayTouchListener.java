package com.tellalin.pocketmoney.service;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

/**
 * Shows a toast on every touch event. Returning false leaves the event to the view's normal
 * handling.
 */
class OverlayTouchListener implements View.OnTouchListener {
	
	
	final TellalinLockOverlayService tellalinLockOverlayService;

	OverlayTouchListener(TellalinLockOverlayService tellalinLockOverlayService) {
		this.tellalinLockOverlayService=tellalinLockOverlayService;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		Toast.makeText(tellalinLockOverlayService.getApplicationContext(), "Tellalin Touch", Toast.LENGTH_SHORT).show();
		return false;
	}
	}
