package com.dalvinix.core.social;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.dalvinix.core.api.ThirdPartyParser;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;

/**
 * Fetches Sina profile data for profile completion. On an error the progress dialog closes and
 * the failure is shown.
 */
final class SinaUserInfoListener implements RequestListener {
    final SinaWeiboHelper helper;

    SinaUserInfoListener(SinaWeiboHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onWeiboException(WeiboException e) {
        DialogHelper.closeProgress();
        ToastUtils.show(helper.activity, "获取新浪账号信息失败！");
    }

    @Override
    public final void onComplete(String response) {
        DialogHelper.closeProgress();
        // The parsed map must hold the keys the handler reads, such as "nick", "gender", "headurl"
        // and "headlargeurl".
        helper.userInfo = ThirdPartyParser.parseWeibo(response);
        helper.handler.sendEmptyMessage(100);
    }
}
