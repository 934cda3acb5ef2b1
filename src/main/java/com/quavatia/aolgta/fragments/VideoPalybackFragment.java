/*
 * Wraps the YouTube player fragment around one video: the constructor stores the id and starts
 * initialization with the app's API key, naming this object as the listener, and the player then
 * reports back through onInitializationSuccess or onInitializationFailure.
 */
package com.quavatia.aolgta.fragments;

import android.content.Context;
import android.util.Log;

import com.quavatia.aolgta.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

/**
 * Plays one YouTube video, given by its id, in the YouTube player.
 */
public class VideoPalybackFragment extends YouTubePlayerSupportFragment implements YouTubePlayer.OnInitializedListener {

	private final String mVideoId;

	public VideoPalybackFragment(String videoId, Context context) {
		// Assigned before initialize is called, so the success callback always has the id to load.
		mVideoId = videoId;
		initialize(context.getResources().getString(R.string.google_api_key), this);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		// A restored player resumes the video it had; only a new one is told which to play.
		if (!wasRestored) {
			player.loadVideo(mVideoId);
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
		Log.e("VideoPlayback", "player failed to start: " + result);
	}
}
