/*
 * Logs in to the app server with a Tencent Weibo token through thirdLogin("tencent", ..., true),
 * using the token, openid and expiry from helper.accessInfo. On success the session user is saved.
 * If its avatar or name is missing, the Tencent user info is requested with
 * TencentUserInfoCallback; otherwise code 12011 opens phone-number entry and code 0 starts the
 * message fetch and opens the main interface. On failure the server's message is shown.
 */
package com.dalvinix.core.social;

import android.os.AsyncTask;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.api.UserAPI;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.AppInterfaceActivity;
import com.dalvinix.core.activity.EnterTelNumberActivity;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.task.MessageFetchTask;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;

final class TencentLoginTask extends AsyncTask<Void, String, Boolean> {
    private Bundle params;
    final TencentWeiboHelper helper;

    TencentLoginTask(TencentWeiboHelper helper) {
        this.helper = helper;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        // The varargs parameter shadows the field, so the request Bundle is reached as
        // this.params.
        helper.users = (UserList) UserApi2.getInstance().thirdLogin("tencent", this.params, true);
        // Codes 0 and 12011 both count as logged in; 12011 only changes which screen follows.
        return helper.users.getCode().intValue() == 0
                || helper.users.getCode().intValue() == 12011;
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        DialogHelper.closeProgress();

        if (result) {
            // The stored key is "tencent," plus the token, so token "xyz" is saved as
            // "tencent,xyz".
            UserSession.getInstance().saveLoginUser("tencent," + helper.accessInfo.getAccessToken(), (User) helper.users.first());// 保存用户信息
            if (Tool.isEmpty(UserSession.getInstance().getUser().getAvatar())
                    || Tool.isEmpty(UserSession.getInstance().getUser().getName())) {// 如果用户头像或昵称为空，去获取腾讯微博帐号信息
                DialogHelper.showProgress(
                        helper.activity, helper.activity.getString(R.string.hint_tencent_user_info));
                // Kept in helper.account, the same field fetchFriends overwrites.
                helper.account = new AccountModel(helper.accessInfo.getAccessToken());
                new UserAPI(helper.account).getUserInfo(helper.activity, "json", new TencentUserInfoCallback(helper), null, 4);
            } else {
                if (helper.users.getCode().intValue() == 12011) {// 12011 unbound mobile
                    Bundle bundle = new Bundle();
                    bundle.putString("mobileInfo", "unbind");
                    SysApplication.startActivity(helper.activity, EnterTelNumberActivity.class, true, bundle);
                } else {
                    new MessageFetchTask().execute();
                    SysApplication.startActivity(helper.activity, AppInterfaceActivity.class, true);
                }
            }
        } else {
            ToastUtils.show(helper.activity, helper.users.getMessage());
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.showProgress(helper.activity, "腾讯微博账号登录中");
        // Built before doInBackground runs, so the background call only reads this Bundle.
        this.params = new Bundle();
        params.putString("accesstoken", helper.accessInfo.getAccessToken());
        params.putString("openid", helper.accessInfo.getOpenid());
        params.putString("expires", helper.accessInfo.getExpiresIn());
    }
}
