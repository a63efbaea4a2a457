/*
 * While the media player is playing, this sends progress message 1 and reposts itself every 100
 * ms; once playback pauses or stops, it does not repost, so the loop ends.
 */
package com.dalvinix.core.media;

final class PlaybackProgressTask implements Runnable {
	
	final VoicePlayer2 player;

	PlaybackProgressTask(VoicePlayer2 player) {
		this.player = player;
	}

	@Override
	public final void run() {
		if(player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
			player.handler.sendEmptyMessage(1);
			player.handler.postDelayed(player.progressTask, 100);
		}
	}
}
