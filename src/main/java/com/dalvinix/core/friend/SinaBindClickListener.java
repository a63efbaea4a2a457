/*
 * Starts Sina Weibo binding through the fragment's SinaWeiboHelper when a network connection
 * exists; otherwise it only shows a toast.
 */
package com.dalvinix.core.friend;

import android.view.View;

import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.ToastUtils;

final class SinaBindClickListener implements android.view.View.OnClickListener {
    final SinaFriendsFragment fragment;

    SinaBindClickListener(SinaFriendsFragment sinafriendsfragment) {
        fragment = sinafriendsfragment;
    }

    @Override
    public final void onClick(View v) {
        if (DeviceInfoUtils.isConnect(fragment.context)) {
            // sinaHelper is created in onCreateView, the same place this listener is attached.
            fragment.sinaHelper.bind();
        } else {
            ToastUtils.show(fragment.context, "未连接网络，无法绑定新浪微博账号！");
        }
    }
}
