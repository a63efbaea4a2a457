/*
 * Runs player work for three message codes: 1 pushes a progress update, 5 starts playing localPath
 * unless it is already playing, and 6 stops and shows a read-failure toast.
 */
package com.dalvinix.core.media;

import android.os.Handler;
import android.os.Message;

import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.ToastUtils;

final class PlaybackHandler extends Handler {
	
	final VoicePlayer2 player;
	
	PlaybackHandler(VoicePlayer2 player) {
		this.player = player;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			player.notifyState(1);
			break;
		case 5:
			LogUtils.e("TAG", "handler " + player.state + " " + player.localPath);
			if (player.localPath != null && !player.isPlaying()) {
				player.startPlayback();
			}
			break;
		case 6:
			player.stop();
			ToastUtils.show(player.context, "文件读取失败");
			break;
		default:
			break;
		}
	}
}
