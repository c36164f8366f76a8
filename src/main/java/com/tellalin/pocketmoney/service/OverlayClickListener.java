package com.tellalin.pocketmoney.service;

import android.view.View;
import android.widget.Toast;

/**
 * Tapping the overlay's textView1 shows a toast and removes the overlay through the service.
 */
class OverlayClickListener implements View.OnClickListener {

	final TellalinLockOverlayService tellalinLockOverlayService;

	OverlayClickListener(TellalinLockOverlayService tellalinLockOverlayService) {
		this.tellalinLockOverlayService=tellalinLockOverlayService;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(tellalinLockOverlayService.getApplicationContext(), "Tellalin Click", Toast.LENGTH_SHORT).show();
		tellalinLockOverlayService.hideOverlay();
		
	}
	


}
