/*
 * Downloads a URL into a local file with blocking I/O on the calling thread, so on Android it must
 * run off the main thread. It reports the outcome as a boolean and, when a Handler is given, also
 * as message 5 or 6.
 */
package com.dalvinix.core.utils;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载。
 */
public class FileUtils {

	private static final String TAG = "FileUtils";

	/** 下载成功时发给 handler 的消息 */
	private static final int MSG_SAVED = 5;
	/** 下载失败时发给 handler 的消息 */
	private static final int MSG_FAILED = 6;

	/**
	 * 把 url 下载到 localPath, 成功返回true。handler 不为空时成功发 5, 失败发 6;
	 * a failed download leaves no partial file behind.
	 */
	public static boolean saveFile(String url, String localPath, Handler handler) {
		File file = new File(localPath);
		boolean saved = false;
		HttpURLConnection conn = null;
		try {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Only a 200 response is written; any other status leaves saved false, so the call
			// fails without throwing.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
					saved = true;
				} finally {
					out.close();
					in.close();
				}
			}
		} catch (IOException e) {
			LogUtils.e(TAG, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// This runs on every failure, so it deletes a file that was already at localPath before
		// the call, not just a partly written one.
		if (!saved && file.exists()) {
			file.delete();
		}
		if (handler != null) {
			// The message is handled on the handler's own thread, so a main-thread handler can
			// react to a download run elsewhere.
			handler.sendEmptyMessage(saved ? MSG_SAVED : MSG_FAILED);
		}
		return saved;
	}
}
