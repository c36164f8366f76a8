/*
 * Counts down until a video may be skipped. Each tick writes "<txtYourCanSkip> N" into the
 * activity's skip view. On finish it sets the activity's skippable flag, which
 * VideoProgressRunnable checks before showing that view, and swaps in the skip label.
 */
package com.tellalin.pocketmoney;

import android.os.CountDownTimer;

import com.ncashapp.indo1.R;

class SkipCountdownTimer extends CountDownTimer {
    final ScreenCampVideo activity;

    SkipCountdownTimer(ScreenCampVideo video, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = video;
    }

    public void onFinish() {
        activity.skippable = true;
        activity.skipView.setText(activity.getString(R.string.txtSkipVideo));
    }

    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 4999 ms left shows as 4.
        int i = (int) (millisUntilFinished / 1000L);
        activity.skipView.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txtYourCanSkip)))).append(" ").append(i).toString());
    }
}
