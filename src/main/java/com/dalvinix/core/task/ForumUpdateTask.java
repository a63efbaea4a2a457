/*
 * Refreshes one forum by id, sending the cached mtime when a full local copy exists so the server
 * may reply that the cache still applies. The result is stored and the joined-forum relation
 * synced to the returned join status. A handler-built task reports what 0 for fresh data, 1 for a
 * cache hit and 2 for a deleted forum; a message-built task instead forwards its XMessage to
 * MessageManager when a forum, local or returned, is known.
 */
package com.dalvinix.core.task;

import android.os.AsyncTask;
import android.os.Handler;

import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.im.messaging.MessageManager;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.utils.LogUtils;

public class ForumUpdateTask extends AsyncTask {

	private Handler handler;
	private Forum forum;

	private int resultWhat;
	private int cachedWhat;
	private int deletedWhat;

	private XMessage message;
	
	private static final String TAG = ForumUpdateTask.class.getSimpleName();

	private ForumUpdateTask(Handler handler) {
		this.handler = handler;
		resultWhat = 0;
		cachedWhat = 1;
		deletedWhat = 2;
	}
	
	private ForumUpdateTask(XMessage message) {
		this.message = message;
		LogUtils.i(TAG, "update user  by message");
	}

	public static ForumUpdateTask create(Handler handler) {
		return new ForumUpdateTask(handler);
	}
	
	public static ForumUpdateTask create(XMessage message) {
		return new ForumUpdateTask(message);
	}

	@Override
	protected Object doInBackground(Object[] a) {

		String[] params = (String[]) a;
		forum = ForumDBOperator.getInstance().getForumById(params[0]);

		// "0" requests the full info instead of a cached comparison
		String mtime = "0";
		if (forum != null && forum.isFullInfo()) {
			mtime = forum.getMtime();
			// A wish id of three characters also forces a full fetch.
			if (forum.getWishId().length() == 3) {
				mtime = "0";
			}
		}
		return (ForumList) ForumApi.getInstance().getForumInfo(params[0], mtime);
	}

	@Override
	protected void onPostExecute(Object result) {

		ForumList forumList = (ForumList) result;
		super.onPostExecute(forumList);

		if (forumList.getCode() == 0 && forumList.getData().size() > 0) {

			Forum updated = (Forum) forumList.getData().get(0);
			boolean useCache = forumList.isUseCache();

			// On a cache hit only the join status is taken from the reply; otherwise the whole
			// returned forum replaces the local one.
			if (useCache) {
				forum.setJoinStatus(updated.getJoinStatus());
			} else {
				forum = updated;
			}

			ForumDBOperator.getInstance().insertOrReplaceForum(forum);

			boolean isJoined = ForumDBOperator.getInstance().isJoined(
					forum.getId());

			// Join status 1 or 2 counts as a relation; the relation row is added with the deadline
			// or deleted so the table matches it.
			boolean isRelation = updated.getJoinStatus() == 1
					|| updated.getJoinStatus() == 2;

			if (!isRelation && isJoined) {
				ForumDBOperator.getInstance().deleteForumRelation(forum.getId());
			} else if (isRelation && !isJoined) {
				ForumDBOperator.getInstance().insertForumRelation(forum.getId(),
						forum.getDeadline());
			}

			if (handler != null) {
				handler.sendEmptyMessage(useCache ? cachedWhat : resultWhat);
			}

		} else if (forumList.getCode() == 30003) {
			// Code 30003 flags the local copy as deleted instead of removing it; deletedWhat is
			// sent even with no local copy, and other failure codes send nothing.
			if (forum != null) {
				forum.setDel(true);
				ForumDBOperator.getInstance().insertOrReplaceForum(forum);
			}
			if (handler != null) {
				handler.sendEmptyMessage(deletedWhat);
			}
		}
		
		if (message != null) {
			if (forum == null) {
				LogUtils.e(TAG, "failed to update forum by message");
			} else {
				MessageManager.getInstance().handleIncomingMessage(message);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
