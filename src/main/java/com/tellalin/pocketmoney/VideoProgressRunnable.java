/*
 * Updates the video screen once per second. It caches the formatted total duration on its first
 * run, shows the seconds remaining and reveals the skip view once skipping is allowed. It then
 * reposts activity.progressUpdater, so it keeps running until VideoCompletionListener removes that
 * callback.
 */
package com.tellalin.pocketmoney;

import android.view.View;

import com.ncashapp.indo1.R;

class VideoProgressRunnable implements Runnable {
    final ScreenCampVideo activity;

    VideoProgressRunnable(ScreenCampVideo video) {
        activity = video;
    }

    public void run() {
        // totalDurationParts is computed once and reused, so a duration that changes later is not
        // picked up.
        if (activity.totalDurationParts == null) {
            activity.totalDurationParts = activity.formatDuration(activity.videoView.getDuration());
        }
        String as[] = activity.formatDuration(activity.videoView.getCurrentPosition());
        (new StringBuilder(String.valueOf(as[0]))).append(":").append(as[1]).append(" / ").append(activity.totalDurationParts[0]).append(":").append(activity.totalDurationParts[1]).toString();
        // For example, a duration of 30500 ms at position 12000 ms gives 18 seconds after integer
        // division. A position past the duration would go negative and is clamped to 0.
        int i = (activity.videoView.getDuration() - activity.videoView.getCurrentPosition()) / 1000;
        if (i < 0) {
            i = 0;
        }
        activity.timeDurationView.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txtVideoEndsIn)))).append(" ").append(i).append(" ").append(activity.getString(R.string.txtSeconds)).toString());
        // The skip view appears only after SkipCountdownTimer has set skippable and at least one
        // second has played.
        if (activity.skippable && activity.videoView.getCurrentPosition() > 0 && activity.videoView.getDuration() > 0 && activity.videoView.getCurrentPosition() >= 1000) {
            activity.skipView.setVisibility(View.VISIBLE);
        }
        activity.handler.postDelayed(activity.progressUpdater, 1000L);
    }
}
