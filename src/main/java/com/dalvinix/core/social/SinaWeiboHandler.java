/*
 * Turns the numbered messages posted by the Sina listeners into UI steps, running on the thread
 * that built the helper. 100 opens profile completion with the fetched Weibo data, 101 and 102
 * start the login and bind tasks, 103 reports a friends failure, and 104 reports it and authorizes
 * again in mode 3 so a fresh token leads to fetchFriends.
 */
package com.dalvinix.core.social;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.activity.UserInfoPerfectActivity;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;

final class SinaWeiboHandler extends Handler {
    final SinaWeiboHelper helper;

    SinaWeiboHandler(SinaWeiboHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                DialogHelper.closeProgress();
                Bundle bundle1 = new Bundle();
                bundle1.putString("login", "third");
                bundle1.putString("third_nick", helper.userInfo.get("nick")); //昵称
                bundle1.putString("third_gender", helper.userInfo.get("gender"));//性别
                bundle1.putString("third_avatar", helper.userInfo.get("headurl"));
                bundle1.putString("third_large_avatar", helper.userInfo.get("headlargeurl"));
                // Reads the reply stored by the login task; code 12011 additionally sets
                // third_unbind to sina for the next screen.
                if (helper.users.getCode().intValue() == 12011)
                    bundle1.putString("third_unbind", "sina"); //12011 unbound mobile
                SysApplication.startActivity(helper.activity, UserInfoPerfectActivity.class, true, bundle1);
                break;
            case 101:
                new SinaLoginTask(helper).execute();
                break;
            case 102:
                new SinaBindTask(helper).execute();
                break;
            case 103:
                ToastUtils.show(helper.activity, "获取新浪好友失败！");
                break;
            case 104:
                ToastUtils.show(helper.activity, "获取新浪好友失败，重新获取授权！");
                helper.ssoHandler.authorize(new SinaAuthListener(helper, 3));
                break;
        }
        super.handleMessage(msg);
    }
}
