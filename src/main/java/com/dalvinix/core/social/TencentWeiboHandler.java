/*
 * Turns the numbered messages used by the Tencent flow into UI steps, running on the thread that
 * built the helper. 100 opens profile completion with the fetched Tencent data, 101 and 102 run
 * the login and bind tasks through the helper, and 103 and 104 show failure toasts for account
 * info and for friends.
 */
package com.dalvinix.core.social;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.activity.UserInfoPerfectActivity;
import com.dalvinix.core.utils.ToastUtils;

final class TencentWeiboHandler extends Handler {
    final TencentWeiboHelper helper;

    TencentWeiboHandler(TencentWeiboHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                Bundle bundle1 = new Bundle();
                bundle1.putString("login", "third");
                bundle1.putString("third_nick", helper.userInfo.get("nick")); //昵称
                bundle1.putString("third_gender", helper.userInfo.get("sex"));//性别
                // The size goes after a slash, so a headurl H becomes H/50 here and H/100 for the
                // large avatar below.
                bundle1.putString("third_avatar", helper.userInfo.get("headurl") + "/50"); //头像，结尾数字表示尺寸
                bundle1.putString("birthday", helper.userInfo.get("birthday"));
                bundle1.putString("third_large_avatar", helper.userInfo.get("headurl") + "/100");
                // As on the Sina side, code 12011 also sets third_unbind, here to tencent.
                if (helper.users.getCode().intValue() == 12011)
                    bundle1.putString("third_unbind", "tencent"); //12011 unbound mobile
                SysApplication.startActivity(helper.activity, UserInfoPerfectActivity.class, true, bundle1);
                break;
            case 101:
                helper.runLoginTask();
                break;
            case 102:
                helper.runBindTask();
                break;
            case 103:
                ToastUtils.show(helper.activity, "获取腾讯账号信息失败！");
                break;
            case 104:
                ToastUtils.show(helper.activity, "获取腾讯好友失败！");
                break;
        }
    }
}
