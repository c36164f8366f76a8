// Stands in for the YouTube player view: it renders nothing; a loaded video reports loading, loaded and started, and ends once its length has passed on the main looper.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
	static final int VIDEO_MILLIS = 30000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Player player = new Player();

	public YouTubePlayerView(Context context) {
		super(context);
	}

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
			}
		});
	}

	private final class Player implements YouTubePlayer, Runnable {
		private PlayerStateChangeListener listener;
		private long startedAt = -1;

		@Override
		public int getCurrentTimeMillis() {
			return startedAt < 0 ? 0 : (int) Math.min(SystemClock.uptimeMillis() - startedAt, VIDEO_MILLIS);
		}

		@Override
		public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
			this.listener = listener;
		}

		@Override
		public void loadVideo(final String videoId) {
			handler.removeCallbacks(this);
			startedAt = SystemClock.uptimeMillis();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onLoading();
						listener.onLoaded(videoId);
						listener.onVideoStarted();
					}
				}
			});
			handler.postDelayed(this, VIDEO_MILLIS);
		}

		@Override
		public void setPlayerStyle(PlayerStyle style) {
		}

		@Override
		public void setFullscreen(boolean fullscreen) {
		}

		@Override
		public void run() {
			if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
				return;
			}
			if (listener != null) {
				listener.onVideoEnded();
			}
		}
	}
}
