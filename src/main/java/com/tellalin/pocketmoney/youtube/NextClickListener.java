package com.tellalin.pocketmoney.youtube;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class NextClickListener implements View.OnClickListener {
	final TellalinVideoControl control;

	NextClickListener(TellalinVideoControl control) {
		this.control = control;
	}

	@Override
	public void onClick(View v) {
		// Returns RESULT_OK with next true, so TellalinYoutubeActivity moves to the next offer and
		// its video id.
		Intent intent = new Intent();
		intent.putExtra("replay", false);
		intent.putExtra("next", true);
		control.setResult(Activity.RESULT_OK, intent);
		control.finish();
	}
}
