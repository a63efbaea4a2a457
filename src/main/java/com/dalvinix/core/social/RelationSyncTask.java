/*
 * Runs in the background to send a relationOn setting of "1" through UserApi2, and reports true
 * only when the response code is 0.
 */
package com.dalvinix.core.social;

import android.os.AsyncTask;
import android.os.Bundle;

import com.dalvinix.core.api.UserApi2;

final class RelationSyncTask extends AsyncTask<Void, Void, Boolean> {
	final WeChatShare share;

	RelationSyncTask(WeChatShare share) {
		this.share = share;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		bundle.putString("relationOn", String
				.valueOf(1));
		return !(UserApi2.getInstance().updateUserSetting(bundle).getCode() != 0);
	}
}
