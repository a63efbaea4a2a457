/*
 * Follows or unfollows one user off the main thread, then on success mirrors the change in the
 * local follow table before telling the handler: what 2 on success or 3 on failure, with the
 * server message as obj.
 */
package com.dalvinix.core.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.model.common.JSONData;

public final class FollowTask extends AsyncTask {

	private int successWhat;
	private int failWhat;

	private boolean follow;
	private String userId;

	private Handler handler;

	public static FollowTask create(Handler handler, boolean follow) {
		return new FollowTask(handler, follow);
	}

	private FollowTask(Handler handler, boolean follow) {
		this.handler = handler;
		this.follow = follow;
		successWhat = 2;
		failWhat = 3;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object[] a) {
		// The arguments array itself must be a String[] holding the target uid first, or this cast
		// throws.
		userId = ((String[]) a)[0];

		return follow ? UserApi.getInstance().follow(userId)
				: UserApi.getInstance().unfollow(userId);

	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONData data = (JSONData) result;
		super.onPostExecute(data);

		// Only code 0 counts as success; any other code leaves the local table untouched.
		boolean success = (data.getCode() == 0);

		if (success) {
			if (follow) {
				UserDbOperator.getInstance().addFollow(userId);
			} else {
				UserDbOperator.getInstance().removeFollow(userId);
			}
		}

		if (handler != null) {
			Message msg = handler.obtainMessage((success ? successWhat
					: failWhat), data.getMessage());
			handler.sendMessage(msg);
		}
	}

}
