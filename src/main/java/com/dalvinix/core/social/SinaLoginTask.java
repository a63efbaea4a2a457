/*
 * Logs in to the app server with the Weibo token through thirdLogin("sina", ..., true) and picks
 * the next screen. The reply is stored in helper.users and the session user saved. A user missing
 * an avatar or name goes through a Weibo profile request whose listener ends at handler message
 * 100; otherwise code 12011 opens phone-number entry and code 0 starts the message fetch and opens
 * the main interface.
 */
package com.dalvinix.core.social;

import android.os.AsyncTask;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.UsersAPI;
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
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;

final class SinaLoginTask extends AsyncTask<Integer, String, Boolean> {
    private Bundle params;
    final SinaWeiboHelper helper;

    SinaLoginTask(SinaWeiboHelper helper) {
        this.helper = helper;
    }

    @Override
    protected final Boolean doInBackground(Integer[] object) {
        helper.users = (UserList) UserApi2.getInstance().thirdLogin("sina", params, true);
        // Code 12011 also counts as a login: the account exists without a bound mobile, so the
        // flow goes on and only the next screen differs.
        return helper.users.getCode().intValue() == 0
                || helper.users.getCode().intValue() == 12011;
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        DialogHelper.closeProgress();
        if (result) {
            LogUtils.i(SinaWeiboHelper.TAG, "loginSinaWeiboComplete");
            // The login key stored with the user is "sina," followed by the token, so token "abc"
            // is saved as "sina,abc".
            UserSession.getInstance().saveLoginUser("sina," + helper.accessInfo.getToken(), (User) helper.users.first());
            if (Tool.isEmpty(UserSession.getInstance().getUser().getAvatar())
                    || Tool.isEmpty(UserSession.getInstance().getUser().getName())) {
                DialogHelper.showProgress(helper.activity, helper.activity.getString(R.string.hint_sina_user_info));
                Oauth2AccessToken mAccessToken = new Oauth2AccessToken(helper.accessInfo.getToken(), helper.accessInfo.getExpiresTime());
                // The uid is kept as a string, so it is parsed to the long the profile request
                // takes; a non-numeric uid throws here.
                new UsersAPI(mAccessToken).show(Long.parseLong(helper.accessInfo.getUid()), new SinaUserInfoListener(helper));
            } else {
                if (helper.users.getCode().intValue() == 12011) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobileInfo", "unbind"); //12011 unbound mobile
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
        DialogHelper.showProgress(helper.activity, "新浪微博账号登录中");
        params = new Bundle();
        params.putString("accesstoken", helper.accessInfo.getToken());
        params.putString("openid", helper.accessInfo.getUid());
        params.putString("expires", helper.accessInfo.getExpiresTime());
    }
}
