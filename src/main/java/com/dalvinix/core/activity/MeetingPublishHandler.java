/*
 * Handler for MeetingPublishActivity that acts on message codes after the default dispatch. Code 1
 * sets the voice progress bar from the player's position, and code 2 refreshes the voice state.
 */
package com.dalvinix.core.activity;

import android.os.Handler;
import android.os.Message;

import com.dalvinix.core.utils.VoicePlayer;

final class MeetingPublishHandler extends Handler {
	final MeetingPublishActivity activity;

	MeetingPublishHandler(final MeetingPublishActivity meetingPublishActivity) {
		this.activity = meetingPublishActivity;
	}

	@Override
	public final void dispatchMessage(Message message) {
		super.dispatchMessage(message);
		switch (message.what) {
		case 1: {
			activity.voiceProgress.setProgress(VoicePlayer.create(activity.context).getMediaPlayer()
					.getCurrentPosition() * 2000);
			break;
		}
		case 2: {
			activity.refreshVoiceState();
			break;
		}
		case 6: {
			if (activity.picLoadingProgress.isShown()) {
				// Code 6 re-posts itself every 300 ms while the picture loading bar is shown, so
				// submitMeeting runs only once the bar is hidden.
				activity.handler.sendEmptyMessageDelayed(6, 300L);
			} else {
				activity.submitMeeting();
			}
			break;
		}
		}
	}
}
