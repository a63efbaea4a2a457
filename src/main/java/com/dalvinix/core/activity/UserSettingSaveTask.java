/*
 * Saves the push notification settings to the server and, when accepted, to the local settings.
 * run builds the request from the activity's four int flags and stores the response; after reads
 * it, so it must run only after run has finished.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.Task;

final class UserSettingSaveTask extends Task {

	final MobilePushSetActivity activity;
	/**
	 * Set by run and read by after; null until run has completed.
	 */
	private JSONData result = null;

	UserSettingSaveTask(MobilePushSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void after(String msg) {
		// Code 0 counts as success; otherwise nothing is saved locally and only an error is
		// logged.
		if (result.getCode() == 0) {
			// Each int flag becomes a boolean with 1 as on, e.g. autoMatchOn 1 gives true and 0
			// gives false.
			activity.setting.setMatchOn(activity.autoMatchOn == 1);
			activity.setting.setRecommendOn(activity.friendRemindOn == 1);
			activity.setting.setForumapplyOn(activity.joinActionOn == 1);
			activity.setting.setNewfriendOn(activity.newFriendRemindOn == 1);
			activity.appContext.saveSetting(activity.setting);
			LogUtils.i(activity.className, "save userSetting success");
		} else {
			LogUtils.e(activity.className, "save userSetting error");
		}
	}

	@Override
	public final String run(Bundle... params) {
		Bundle bundle = new Bundle();
		// Flags are sent as decimal strings, e.g. 1 becomes "1".
		bundle.putString("recommendOn", String.valueOf(activity.friendRemindOn));
		bundle.putString("newfriendOn", String.valueOf(activity.newFriendRemindOn));
		bundle.putString("matchOn", String.valueOf(activity.autoMatchOn));
		bundle.putString("forumapplyOn", String.valueOf(activity.joinActionOn));

		result = UserApi2.getInstance().updateUserSetting(bundle);
		// The returned message is what after receives as msg.
		return result.getMessage();
	}
}
