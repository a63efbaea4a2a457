package com.dalvinix.core.activity;

import android.view.View;

/**
 * 按播放状态切换的按钮监听
 */
class RecordToggleClickListener implements View.OnClickListener {

	final MeetingCameraActivity activity;
	
	RecordToggleClickListener(MeetingCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Toggles on the playing flag: while playing, a click stops the playback, otherwise it
		// plays the recording.
		if (activity.playing) {
			activity.stopPlaying();
		} else {
			activity.startPlaying();
		}
	}
}
