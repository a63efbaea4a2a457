/*
 * Receives the result of a Weibo authorization started through the helper's SsoHandler and parses
 * the token into the shared helper. It then routes on the mode it was built with. Mode 1 posts
 * message 101 and mode 2 posts 102 to the helper's handler, which start the login or bind task;
 * mode 3 calls fetchFriends directly.
 */
package com.dalvinix.core.social;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.ToastUtils;

final class SinaAuthListener implements WeiboAuthListener {
    /**
     * Set by the caller: 1 from login, 2 from bind, 3 from the handler's re-authorization after a
     * friends failure; any other value saves the token but starts nothing.
     */
    private int mode;
    final SinaWeiboHelper helper;

    public SinaAuthListener(SinaWeiboHelper helper, int mode) {
        this.helper = helper;
        this.mode = mode;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onWeiboException(WeiboException e) {
        ToastUtils.show(helper.activity, "Auth exception : " + e.getMessage());
    }

    @Override
    public final void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        helper.accessToken = Oauth2AccessToken.parseAccessToken(values);
        LogUtils.i(SinaWeiboHelper.TAG, "AuthComplete " + helper.accessToken.getUid() +
                " " + helper.accessToken.getExpiresTime() + "  " + helper.accessToken.isSessionValid());
        // Nothing is saved unless the parsed token is valid; otherwise only the authorization
        // code, if the Bundle carries one, is reported.
        if (helper.accessToken.isSessionValid()) {
            //对uid做校验
            if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().isSinaBound() && !helper.accessToken.getUid().equals(helper.accessInfo.getUid())) {
                // On a uid mismatch the helper's access info is left untouched, so the previously
                // bound account stays saved.
                ToastUtils.show(helper.activity, "认证新浪微博与绑定账号不一致！");
            } else {
                // The token, its expiry as a string and the uid are copied into the session's
                // access info and persisted before the mode branch, so the tasks and fetchFriends
                // read the new values from helper.accessInfo.
                helper.accessInfo.setToken(helper.accessToken.getToken());
                helper.accessInfo.setExpiresTime("" + helper.accessToken.getExpiresTime());
                helper.accessInfo.setUid(helper.accessToken.getUid());
                UserSession.getInstance().saveSinaAccessInfo(helper.accessInfo);
                if (mode == 1) {
                    LogUtils.i(SinaWeiboHelper.TAG, "AuthComplete login");
                    helper.handler.sendEmptyMessage(101);
                } else if (mode == 2) {
                    LogUtils.i(SinaWeiboHelper.TAG, "AuthComplete bind");
                    helper.handler.sendEmptyMessage(102);
                } else if (mode == 3) {
                    LogUtils.i(SinaWeiboHelper.TAG, "AuthComplete initSinaFriends");
                    helper.fetchFriends();// 进行新浪微博好友
                }
            }
        } else {
            String code = values.getString("code");
            // With no code in the Bundle, message stays empty and that empty string is what is
            // shown and logged.
            String message = "";
            if (!TextUtils.isEmpty(code)) {
                message = "\nObtained the code: " + code;
            }
            ToastUtils.show(helper.activity, message);
            LogUtils.i(SinaWeiboHelper.TAG, message);
        }
    }
}
