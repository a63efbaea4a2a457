/*
 * Binds the Weibo account in the helper's access info to the current user by calling the app
 * server's thirdLogin with "sina" and a false flag. onPreExecute shows a progress dialog and
 * builds the request on the main thread, doInBackground sends it and stores the reply in
 * helper.users, and onPostExecute closes the dialog and either updates the session user and
 * broadcasts completion or shows the server's message.
 */
package com.dalvinix.core.social;

import android.os.AsyncTask;
import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.BroadCastUtils;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.ToastUtils;

final class SinaBindTask extends AsyncTask<Integer, String, Boolean> {
    private Bundle params;
    final SinaWeiboHelper helper;

    SinaBindTask(SinaWeiboHelper helper) {
        this.helper = helper;
    }

    @Override
    protected final Boolean doInBackground(Integer[] object) {
        helper.users = (UserList) UserApi2.getInstance().thirdLogin("sina", params, false);
        // Only a reply code of 0 counts as success here, unlike login, which also accepts 12011.
        return helper.users.getCode().intValue() == 0;
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        DialogHelper.closeProgress();
        if (result) {
            LogUtils.i(SinaWeiboHelper.TAG, "bindSinaWeiboComplete");
            // The reply's user, now with its Sina account, replaces the session's user.
            UserSession.getInstance().updateUser((User) helper.users.first());
            ToastUtils.show(helper.activity, helper.activity.getString(R.string.hint_bind_sina_success));
            BroadCastUtils.sendBroadCast(helper.activity, "android.intent.action.SINA_BIND_COMPLETE_ACTION");
        } else {
            ToastUtils.show(helper.activity, helper.users.getMessage());
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.showProgress(helper.activity, "新浪微博账号绑定中");
        // Built before doInBackground runs, so the background call only reads this Bundle and
        // never touches the access info itself.
        params = new Bundle();
        params.putString("accesstoken", helper.accessInfo.getToken());
        params.putString("openid", helper.accessInfo.getUid());
        params.putString("expires", helper.accessInfo.getExpiresTime());
    }
}
