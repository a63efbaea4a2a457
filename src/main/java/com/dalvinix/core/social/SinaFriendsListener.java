/*
 * Handles the reply of the mutual-friends request made by fetchFriends. An SDK exception posts
 * message 104, which makes the handler authorize again in friends mode; a reply with an error code
 * posts 103, which only shows a toast; any other reply is broadcast as raw JSON under the
 * "sinafriends" extra.
 */
package com.dalvinix.core.social;

import android.content.Intent;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.dalvinix.core.utils.BroadCastUtils;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.LogUtils;

final class SinaFriendsListener implements RequestListener {
    final SinaWeiboHelper helper;

    SinaFriendsListener(SinaWeiboHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onWeiboException(WeiboException e) {
        helper.handler.sendEmptyMessage(104);//异常，重新获取授权
        // The dialog opened by fetchFriends is closed on both the exception and the completion
        // path.
        DialogHelper.closeProgress();
        LogUtils.i(SinaWeiboHelper.TAG, "friendsSinaWeibo error " + e.getMessage());
    }

    @Override
    public final void onComplete(String response) {
        DialogHelper.closeProgress();
        // Weibo's error reply carries an "error_code" key; a quote inside a friend's text is
        // escaped, so a name or description cannot match it.
        if (response.contains("\"error_code\"")) {
            helper.handler.sendEmptyMessage(103);
        } else {
            LogUtils.i(SinaWeiboHelper.TAG, "friendsSinaWeiboComplete");
            Intent intent = new Intent("android.intent.action.SINA_FRIENDS_COMPLETE_ACTION");
            intent.putExtra("sinafriends", response);
            BroadCastUtils.sendBroadCast(helper.activity, intent);
        }
    }
}
