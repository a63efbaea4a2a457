/*
 * Background task that calls the forum API's share method with the activity's forum id, off the
 * main thread; it returns null and has no post-execute step.
 */
package com.dalvinix.core.activity;

import android.os.AsyncTask;

import com.dalvinix.core.api.ForumApi;

/**
 * 后台处理广播分享
 */
class ForumCacheTask extends AsyncTask<Object, Object, Object> {

	private final MeetingBroadcastMenuActivity activity;
	
	ForumCacheTask(MeetingBroadcastMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		ForumApi.getInstance().shareForum(activity.forum.getId());
		return null;
	}
	
}
