/*
 * Returns the recorder UI to its idle state after a recording is stopped.
 */
package com.dalvinix.core.activity;

import android.view.View;

import com.dalvinix.core.utils.Config;

import java.io.File;

/**
 * Stops the recorder, deletes the cached voice file and hides the recording panel.
 */
final class MeetingSupplementStopVoiceRunnable implements Runnable {

    final MeetingSupplementActivity activity;

    MeetingSupplementStopVoiceRunnable(MeetingSupplementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.soundMeter.stop();
        // The recorder button is enabled again so that a new recording can be started.
        activity.recorderButton.setEnabled(true);

        File cache = new File(Config.VOICE_FILE_CACHE_DIR + activity.voiceFileName);
        // The existence check skips the delete when no file was written.
        if (cache.exists()) {
            cache.delete();
        }
        activity.recordPending = false;
        activity.recorderPopup.setVisibility(View.GONE);
    }
}
