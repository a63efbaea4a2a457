/*
 * Downloads the file of an incoming image or voice message in the background into the local cache.
 * After that the message is stored, and a notification is raised unless suppressNotify is set.
 */
package com.dalvinix.core.im.messaging;

import android.os.AsyncTask;

import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.model.im.ChatFileMessage;
import com.dalvinix.core.model.im.ChatImageMessage;
import com.dalvinix.core.model.im.ChatVoiceMessage;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.utils.Config;
import com.dalvinix.core.utils.FileUtils;
import com.dalvinix.core.utils.Tool;

import java.io.File;

/**
 * 收取文件线程
 */
final class ReceiveFileTask extends AsyncTask {
    final MessageManager owner;
	/**
	 * True when the matching screen is already showing, so no notification is raised.
	 */
	final boolean suppressNotify;
	private ChatFileMessage message;

    ReceiveFileTask(MessageManager owner,
                    boolean suppressNotify) {
		this.owner = owner;
		this.suppressNotify = suppressNotify;
	}

	@Override
	protected final Object doInBackground(Object[] params) {

		message = ((ChatFileMessage[]) params)[0];

		String localPath = "";
		// The cache file name is the last segment of the download URI: a voice URI ending in
		// "x/y.amr" becomes the voice cache directory plus "y.amr".
		String uri = "unknown";
		if (message instanceof ChatImageMessage) {
			uri = Tool.getChatImageUri((ChatImageMessage) message, true);
			
		} else if (message instanceof ChatVoiceMessage) {
			uri = Tool.getChatVoiceUri((ChatVoiceMessage) message);
		}
		String[] arr = uri.split(File.separator);
		localPath = message.getMessageContentType() == MessageContentType.VOICE ? 
				Config.VOICE_FILE_CACHE_DIR + arr[arr.length - 1] : Config.IMAGE_FILE_CACHE_DIR + arr[arr.length - 1]; 
		// The local path is set before downloading, so the stored message points at the cache
		// file.
		message.setLocalPath(localPath);
		return FileUtils.saveFile(uri, localPath, null);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean isSuccess = (Boolean)result;

		super.onPostExecute(isSuccess);

		// If the download fails, the message is not saved at all.
		if (isSuccess) {

			XMessage savedMessage = MessageDBOperator.getInstance().saveMessage(message);

			if(savedMessage != null && !suppressNotify){
				NotificationHelper.getInstance().handleMessage(savedMessage);
			}
		}
	}
}
