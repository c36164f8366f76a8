// Stands in for the YouTube player, YouTubePlayer: getCurrentTimeMillis() is the time played, loadVideo(String) loads and plays a video.
package com.google.android.youtube.player;

public interface YouTubePlayer {

	int getCurrentTimeMillis();

	void setPlayerStateChangeListener(PlayerStateChangeListener listener);

	void loadVideo(String videoId);

	void setPlayerStyle(PlayerStyle style);

	void setFullscreen(boolean fullscreen);

	// Stands in for the YouTube player's error reason; the player stand-in reports no errors.
	enum ErrorReason {
	}

	// Stands in for the YouTube player's initialisation listener.
	interface OnInitializedListener {

		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	// Stands in for the YouTube player's state listener: onLoading, onLoaded, onAdStarted, onVideoStarted, onVideoEnded, onError.
	interface PlayerStateChangeListener {

		void onLoading();

		void onLoaded(String videoId);

		void onAdStarted();

		void onVideoStarted();

		void onVideoEnded();

		void onError(ErrorReason reason);
	}

	// Stands in for the YouTube player's control styles.
	enum PlayerStyle {
		MINIMAL
	}

	// Stands in for the YouTube player provider: initialize(key, listener) initialises a player.
	interface Provider {

		void initialize(String developerKey, OnInitializedListener listener);
	}
}
