/*
 * Resets a voice recording. It stops the sound meter, re-enables the record button, deletes the
 * cached audio file if it exists, returns the activity to its initial record state and hides the
 * recorder popup.
 */
package com.dalvinix.core.activity;

import android.view.View;

import com.dalvinix.core.utils.Config;

import java.io.File;

/**
 * 重置录音代码块
 */
class ResetVoiceRunnable implements Runnable {

	final MeetingCameraActivity activity;
	
	ResetVoiceRunnable(MeetingCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.soundMeter.stop();
		
		activity.recordCenterButton.setEnabled(true);
		
		File file = new File(Config.VOICE_FILE_CACHE_DIR + activity.audioFileName);
		
		if (file.exists()) {
			file.delete();
		}
		
		activity.setState(MeetingCameraActivity.RECORD_INIT_STATE);
		
		activity.recorderPopup.setVisibility(View.GONE);
	}
}
