/*
 * Clears the two image cache folders on a background thread while a progress dialog is up, then
 * closes the dialog and shows a success toast. onPreExecute and onPostExecute run on the UI thread
 * around doInBackground.
 */
package com.dalvinix.core.activity;

import android.os.AsyncTask;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.Config;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;

import java.io.File;

/**
 * Keeps the activity so it can store the cache File objects on it and get its context and strings.
 */
final class ClearCacheTask extends AsyncTask<Object, Object, Boolean> {

	final SystemSetActivity activity;

	ClearCacheTask(SystemSetActivity activity) {
		this.activity = activity;
	}

	/**
	 * Deletes only when both the avatar and image cache folders exist; if either is missing,
	 * neither is touched. It returns true in every case, including when deletion throws.
	 */
	private Boolean deleteCacheFiles() {
		// The File objects are kept on the activity's fields as well as used here.
		activity.cacheFile = new File(Config.AVATAR_FILE_CACHE_DIR);
		activity.tempFile = new File(Config.IMAGE_FILE_CACHE_DIR);

		if (activity.cacheFile.exists() && activity.tempFile.exists()) {
			try {
				Tool.deleteFolderFile(activity.cacheFile, false);
				Tool.deleteFolderFile(activity.tempFile, false);
			} catch (Exception e) {
				// A failure is only printed, so the success toast still follows.
				e.printStackTrace();
			}
		}
		return true;
	}

	@Override
	protected Boolean doInBackground(Object... arg0) {
		return deleteCacheFiles();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Runs after doInBackground whatever the result, so the toast always reports success.
		super.onPostExecute(result);
		DialogHelper.closeProgress();
		ToastUtils.show(activity.context11, activity
				.getString(R.string.hint_clear_success));
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.showProgress(activity.context11, activity
				.getString(R.string.hint_clear_cache));
	}
}
