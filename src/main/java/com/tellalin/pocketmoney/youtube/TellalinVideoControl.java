/*
 * Lays out the replay and next buttons according to the flags it was started with.
 * ReplayClickListener and NextClickListener finish it with RESULT_OK and a replay/next flag pair,
 * and back finishes it with RESULT_CANCELED.
 */
package com.tellalin.pocketmoney.youtube;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ncashapp.indo1.R;

/**
 * Screen shown after a video ends. The "replay" and "next" extras decide which buttons appear, and
 * the result tells TellalinYoutubeActivity what to do next.
 */
public class TellalinVideoControl extends Activity {

	@Override
	public void onBackPressed() {
		// Back returns RESULT_CANCELED, which makes TellalinYoutubeActivity finish. The false extras
		// are not read for that result.
		Intent intent = new Intent();
		intent.putExtra("replay", false);
		intent.putExtra("next", false);
		setResult(Activity.RESULT_CANCELED, intent);
		// The default back handling finishes the activity, so setResult must come before it for
		// the result to reach the caller.
		super.onBackPressed();
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_controls);
		boolean canReplay, canNext;
		// A missing extra counts as false.
		canReplay = getIntent().getBooleanExtra("replay", false);
		canNext = getIntent().getBooleanExtra("next", false);
		Button replay, next;
		replay = (Button)findViewById(R.id.replay);
		next = (Button)findViewById(R.id.next);
		// With both flags set, replay is centered and next is pinned to the right edge with a
		// margin from the dimen10dp resource.
		if(canReplay && canNext) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) replay.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			replay.setLayoutParams(layoutParams);
			
			RelativeLayout.LayoutParams nextLayoutParams = (RelativeLayout.LayoutParams) next.getLayoutParams();
			nextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			// getDimension returns pixels as a float, and the cast drops the fraction.
			nextLayoutParams.rightMargin = (int)TellalinVideoControl.this.getResources().getDimension(R.dimen.dimen10dp);
			next.setLayoutParams(nextLayoutParams);
		} else if(canReplay) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) replay.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			replay.setLayoutParams(layoutParams);
		} else {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) next.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			next.setLayoutParams(layoutParams);
		}
		
		// Visibility and click listeners follow each flag on its own, apart from the layout branch
		// chosen above.
		if(canReplay) {
			replay.setVisibility(View.VISIBLE);
			replay.setOnClickListener(new ReplayClickListener(this));
		}
		if(canNext) {
			next.setVisibility(View.VISIBLE);
			next.setOnClickListener(new NextClickListener(this));
		}
	}
}
