/*
 * Refreshes one user by id in the same way as ForumUpdateTask: the cached mtime is sent when a
 * full local copy exists, and the reply either replaces the local user or, on a cache hit, updates
 * only relation fields. The stored user, the session copy when it is the current user, and the
 * friendster set are kept in step. A handler-built task sends the caller's what for fresh data and
 * 1 for a cache hit; a message-built task forwards its XMessage to MessageManager when a user is
 * known.
 */
package com.dalvinix.core.task;

import android.os.AsyncTask;
import android.os.Handler;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.im.messaging.MessageManager;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.utils.LogUtils;

public final class UserUpdateTask extends AsyncTask {

	private Handler handler;
	private User user;

	private int freshWhat;
	private int cachedWhat;
	
	private XMessage message;
	private static final String TAG = ForumUpdateTask.class.getSimpleName();

	private UserUpdateTask(Handler handler, int whatIfFresh) {
		this.handler = handler;
		this.freshWhat = whatIfFresh;
		cachedWhat = 1;
	}
	
	private UserUpdateTask(XMessage message) {
		this.message = message;
		LogUtils.i(TAG, "update user  by message");
	}

	public static UserUpdateTask create(Handler handler, int whatIfFresh) {
		return new UserUpdateTask(handler, whatIfFresh);
	}

	public static UserUpdateTask create(XMessage message) {
		return new UserUpdateTask(message);
	}

	@Override
	protected final Object doInBackground(Object[] a) {
		String[] params = (String[]) a;
		user = UserDbOperator.getInstance().getUser(params[0]);

		// "0" requests the full info instead of a cached comparison
		String mtime = "0";
		if (user != null && user.isFullInfo()) {
			mtime = user.getMtime();
			// A first wish whose id has three characters also forces a full fetch.
			if (user.getWishList() != null && user.getWishList().size() > 0
					&& ((Wish) user.getWishList().get(0)).getId().length() == 3) {
				mtime = "0";
			}
		}
		return (UserList) UserApi2.getInstance().getUserInfo(params[0], mtime);
	}

	@Override
	protected final void onPostExecute(Object result) {

		UserList userList = (UserList) result;
		super.onPostExecute(userList);
		boolean useCache = userList.isUseCache();
		if (userList.getCode() == 0 && userList.getData().size() > 0) {

			User updatedUser = (User) userList.getData().get(0);

			// Only follow state, relation type and relation user come from the reply on a cache
			// hit.
			if (useCache) {
				user.setFollowed(updatedUser.isFollowed());
				user.setRelationType(updatedUser.getRelationType());
				user.setRelationUser(updatedUser.getRelationUser());
			} else {
				user = updatedUser;
			}

			if (UserSession.getInstance().isSelf(user.getUid())) {
				if (useCache) {
					// For the current user a cache hit also takes the setting, and the session
					// copy is replaced before the database write.
					user.setSetting(updatedUser.getSetting());
				}
				UserSession.getInstance().updateUser(user);
			}

			UserDbOperator.getInstance().insertOrReplaceUser(user);

			boolean isFriendster = UserDbOperator.getInstance().isFriendster(
					user.getUid());

			// Any nonzero relation type keeps the user in the friendster set; zero removes them.
			if (user.getRelationType() != 0 && !isFriendster) {
				UserDbOperator.getInstance().addFriendster(user.getUid());
			} else if (user.getRelationType() == 0 && isFriendster) {
				UserDbOperator.getInstance().removeFriendster(user.getUid());
			}

			if (handler != null) {
				handler.sendEmptyMessage(useCache ? cachedWhat : freshWhat);
			}
		}
		
		if (message != null) {
			if (user == null) {
				LogUtils.e(TAG, "failed to update user by message");
			} else {
				MessageManager.getInstance().handleIncomingMessage(message);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
