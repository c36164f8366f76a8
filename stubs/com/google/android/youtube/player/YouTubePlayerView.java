// Stands in for the YouTube player view: it renders nothing; a loaded video reports loading, loaded and started, and ends once its length has passed on the main looper.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements k {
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
	public void a(String developerKey, final h listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.a(YouTubePlayerView.this, player, false);
			}
		});
	}

	private final class Player implements f, Runnable {
		private i listener;
		private long startedAt = -1;

		@Override
		public int a() {
			return startedAt < 0 ? 0 : (int) Math.min(SystemClock.uptimeMillis() - startedAt, VIDEO_MILLIS);
		}

		@Override
		public void a(i listener) {
			this.listener = listener;
		}

		@Override
		public void a(final String videoId) {
			handler.removeCallbacks(this);
			startedAt = SystemClock.uptimeMillis();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.a();
						listener.a(videoId);
						listener.b();
					}
				}
			});
			handler.postDelayed(this, VIDEO_MILLIS);
		}

		@Override
		public void a(j style) {
		}

		@Override
		public void a(boolean fullscreen) {
		}

		@Override
		public void run() {
			if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
				return;
			}
			if (listener != null) {
				listener.d();
			}
		}
	}
}
