/*
 * Toggles playback of a meeting's voice clip when its play area is tapped. If the play button is
 * selected, the shared VoicePlayer2 pauses. Otherwise it plays the speech path built from the
 * forum id and speech name at the captured position, reporting to that row's progress view. The
 * forum is read from the adapter's list at click time, not at bind time.
 */
package com.dalvinix.core.adapter;

import android.view.View;

import com.dalvinix.core.media.PlaybackProgressView;
import com.dalvinix.core.media.VoicePlayer2;
import com.dalvinix.core.utils.Tool;

final class SpeechPlayClickListener implements View.OnClickListener {
    final NearbyActivityAdapter adapter;
    final NearbyActivityHolder holder;
    final int position;
    final PlaybackProgressView progressView;

    SpeechPlayClickListener(
            NearbyActivityAdapter adapter,
            NearbyActivityHolder holder,
            int position,
            PlaybackProgressView voiceAnimProgressView) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.progressView = voiceAnimProgressView;
    }

    @Override
    public final void onClick(View v) {
        if (holder.voicePlayButton.isSelected()) {
            VoicePlayer2.getInstance(adapter.context).pause();
        } else {
            VoicePlayer2.getInstance(adapter.context).play(Tool.getSpeechPath(adapter.forums.get(position).getId(), adapter.forums.get(position).getSpeech()), progressView);
        }
    }
}
