package com.tellalin.pocketmoney.youtube;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ReplayClickListener implements View.OnClickListener {
	final TellalinVideoControl control;

	ReplayClickListener(TellalinVideoControl control) {
		this.control = control;
	}

	@Override
	public void onClick(View v) {
		// Returns RESULT_OK with replay true, so TellalinYoutubeActivity refetches the current offer
		// and plays the same video again.
		Intent intent = new Intent();
		intent.putExtra("replay", true);
		intent.putExtra("next", false);
		control.setResult(Activity.RESULT_OK, intent);
		control.finish();
	}
}
