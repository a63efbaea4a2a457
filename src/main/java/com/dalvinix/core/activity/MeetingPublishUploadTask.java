package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.api.FileApi;
import com.dalvinix.core.model.common.FileList;
import com.dalvinix.core.model.common.MessageFile;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

import java.io.File;

/**
 * 后台上传本地图片，失败时最多重试5次
 */
final class MeetingPublishUploadTask extends Task {
	final MeetingPublishActivity activity;

	MeetingPublishUploadTask(MeetingPublishActivity activity) {
		this.activity = activity;
	}

	/**
	 * Counts earlier failed attempts. Only the task that spawns a retry sets it; the first task
	 * keeps 0.
	 */
	int retryCount;
	String filePath;
	FileList result;

	@Override
	public final void before() {
		super.before();
		activity.picLoadingProgress.setVisibility(View.VISIBLE);
	};

	@Override
	public final String run(Bundle... params) {
		filePath = activity.imagePath.replace("file:///", "");
		// Each attempt takes a new timestamp, so a retry uploads under a different provisional id.
		activity.forumId = String.valueOf(System.currentTimeMillis());
		result = FileApi.getInstance().uploadFile(filePath, null, activity.forumId);
		return result.getMessage();
	}

	@Override
	public final void after(String result) {
		super.after(result);
		if (this.result.getCode() == 0) {
			MessageFile file = this.result.first();
			// Progress is hidden and forumId replaced only when the returned name contains the
			// provisional id; otherwise forumId keeps the timestamp.
			if (file.getFilename().contains(activity.forumId)) {
				activity.picLoadingProgress.setVisibility(View.GONE);
				activity.forumId = file.getFilename();
			}
			// The local file is deleted after any successful upload, even if the name check above
			// failed.
			File file2 = new File(filePath);
			if (file2.exists()) {
				file2.delete();
			}
		} else {
			// Counts run from 0 on the first task, so failures spawn tasks 1 to 5, and the task
			// with count 5 gives up, making six attempts in all.
			if (retryCount < 5) {
				MeetingPublishUploadTask retry = new MeetingPublishUploadTask(activity);
				retry.retryCount = retryCount + 1;
				activity.executeHttpTask(new HttpAsyncTask(activity.context, retry));
			} else {
				activity.picLoadingProgress.setVisibility(View.GONE);
				// A null forumId makes MeetingPublishTask send no picture for this local image.
				activity.forumId = null;
				ToastUtils.show(activity.context, "图片上传失败");
			}
		}
	};
}
