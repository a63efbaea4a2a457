/*
 * Drives the icon animation of one VoiceMessageView from messages posted to it. A message with
 * what 0 builds a left or right animation drawable if there is none yet, stores it in the view's
 * shared animationDrawable field and starts it. A message with what 1 stops and clears that
 * drawable, restores the static icon and tells the view's sensor callback to stop listening. It
 * reads and writes the view's package-private fields directly, so those fields must be set before
 * any message arrives.
 */
package com.dalvinix.core.im.message;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;

final class VoiceMessageHandler extends Handler {
    final VoiceMessageView voiceView;

    VoiceMessageHandler(VoiceMessageView voiceView) {
        // The no-argument Handler constructor binds to the looper of the thread that creates it,
        // so the owning view has to be built on a thread that has a looper.
        super();
        this.voiceView = voiceView;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: // play
                // The drawable is created only once per playback, so a repeated play message just
                // restarts the existing animation. The side chosen follows the same sender check
                // that onBindView uses to decide which icon is visible.
                if (voiceView.animationDrawable == null) {
                    if (voiceView.message.isSend(UserSession.getInstance().getUser().getUid())) {
                        voiceView.animationDrawable = (AnimationDrawable) voiceView.context
                                .getResources().getDrawable(R.drawable.voice_right_play);
                        voiceView.rightVoiceIcon.setBackgroundDrawable(voiceView.animationDrawable);
                    } else {
                        voiceView.animationDrawable = (AnimationDrawable) voiceView.context
                                .getResources().getDrawable(R.drawable.voice_left_play);
                        voiceView.leftVoiceIcon.setBackgroundDrawable(voiceView.animationDrawable);
                    }
                }
                voiceView.animationDrawable.start();
                break;
            case 1: // stop
                // The null check lets a stop message arrive without an earlier play. In either
                // case the idle icon is restored and listening is stopped.
                if (voiceView.animationDrawable != null) {
                    voiceView.animationDrawable.stop();
                    voiceView.animationDrawable = null;
                }
                if (voiceView.message.isSend(UserSession.getInstance().getUser().getUid())) {
                    voiceView.rightVoiceIcon.setBackgroundResource(R.drawable.message_voice_right);
                } else {
                    voiceView.leftVoiceIcon.setBackgroundResource(R.drawable.message_voice_left);
                }
                voiceView.callback.stopListening();
                break;
            default:
                break;
        }
    }
}
