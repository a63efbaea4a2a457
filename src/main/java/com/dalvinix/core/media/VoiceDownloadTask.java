/*
 * Started on a new thread by VoicePlayer2.play; it saves the clip at url into file and passes the
 * player's handler to FileUtils.saveFile.
 */
package com.dalvinix.core.media;

import com.dalvinix.core.utils.FileUtils;

import java.io.File;

final class VoiceDownloadTask implements Runnable {
	
	final VoicePlayer2 player;
	final String url;
	final File file;
	
	VoiceDownloadTask(VoicePlayer2 player, String url, File file) {
		this.player = player;
		this.url = url;
		this.file = file;
	}

	@Override
	public final void run() {
		FileUtils.saveFile(url, file.getAbsolutePath(), player.handler);
	}
}
