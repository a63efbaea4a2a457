/*
 * Timer task that copies the media player's current position, in milliseconds, into the voice
 * progress bar on each run, and skips runs while there is no player.
 */
package com.dalvinix.core.activity;

import java.util.TimerTask;

class PlaybackProgressTask extends TimerTask {

	private final MeetingCameraActivity activity;
	
	PlaybackProgressTask(MeetingCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.mediaPlayer != null) {
			activity.voiceProgressBar.setProgress(activity.mediaPlayer.getCurrentPosition());
		}
	}

}
