/*
 * Calls the activity's stopPlaying when the media player reaches the end of playback, so a
 * finished clip is handled like a manual stop.
 */
package com.dalvinix.core.activity;

import android.media.MediaPlayer;

/**
 * 播放完成监听
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final MeetingCameraActivity activity;
	
	PlaybackCompletionListener(MeetingCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer player) {
		activity.stopPlaying();
	}
}
