/*
 * Ends a voice recording and discards it: stops the sound meter, re-enables the record text,
 * deletes the cached voice file if it exists, clears recordCancelled and hides the popup.
 */
package com.dalvinix.core.activity;

import android.view.View;

import com.dalvinix.core.utils.Config;

import java.io.File;

final class StopVoiceRunnable implements Runnable{
	final AChatActivity activity;
	StopVoiceRunnable(AChatActivity activity){this.activity =activity;}
	@Override
	public void run() {
		activity.soundMeter.stop();
		activity.recorderAudioText.setEnabled(true);
		File file = new File(Config.VOICE_FILE_CACHE_DIR+activity.voiceFileName);
		if(file.exists()){
			file.delete();
		}
		activity.recordCancelled = false;
		activity.recorderPopup.setVisibility(View.GONE);
	}
}
