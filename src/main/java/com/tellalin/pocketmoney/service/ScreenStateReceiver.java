package com.tellalin.pocketmoney.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen-state receiver of TellalinLockOverlayService: the overlay is removed when the screen goes
 * off and shown again when the screen comes on or the user unlocks.
 */
class ScreenStateReceiver extends BroadcastReceiver {
	final TellalinLockOverlayService service;

	ScreenStateReceiver(TellalinLockOverlayService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			service.hideOverlay();
		} else {
			service.showOverlay();
		}
	}
}
