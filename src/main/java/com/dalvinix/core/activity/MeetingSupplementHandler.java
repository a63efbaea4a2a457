/*
 * Updates voice playback state: message 2 resets voiceState to 0, and message 1 moves the progress
 * bar according to the player's current position.
 */
package com.dalvinix.core.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.dalvinix.core.utils.VoicePlayer;

@SuppressLint("HandlerLeak")
final class MeetingSupplementHandler extends Handler {

    final MeetingSupplementActivity activity;

    MeetingSupplementHandler(MeetingSupplementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                activity.voiceState = 0;
                break;
            case 1:
                // The position is multiplied by 2000, so a position of 3 gives progress 6000.
                activity.voiceProgressBar.setProgress(VoicePlayer.create(
                        activity.context).getMediaPlayer().getCurrentPosition() * 2000);
                break;
            default:
                break;
        }
    }
}
