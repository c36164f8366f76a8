/*
 * On a playback error in ScreenCampVideo, shows a long toast with the play-error message and
 * finishes the screen. Returning false means the MediaPlayer also calls its completion listener,
 * as the Android contract specifies.
 */
package com.tellalin.pocketmoney;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.ncashapp.indo1.R;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final ScreenCampVideo video;

    VideoErrorListener(ScreenCampVideo video) {
        this.video = video;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(video, this.video.getString(R.string.txtVideoPlayError), Toast.LENGTH_LONG).show();
        video.finish();
        return false;
    }
}
