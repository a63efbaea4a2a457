/*
 * When a clip ends, this cancels pending progress ticks and lets VoicePlayer2.stop reset the
 * player to state 3 and drop every view.
 */
package com.dalvinix.core.media;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final VoicePlayer2 player;
	
	PlaybackCompletionListener(VoicePlayer2 player) {
		this.player = player;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		this.player.handler.removeCallbacks(this.player.progressTask);
		this.player.stop();
	}
}
