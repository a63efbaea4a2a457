/*
 * Entry point for Tencent Weibo login, bind and mutual-friends requests for one Activity, and the
 * state its tasks, callbacks and handler share. login and bind register an auth listener with the
 * SDK's AuthHelper and start authorization. The outcome arrives through handleAuthorizeResult,
 * which copies the token the SDK persisted into the session and runs the login or bind task.
 * fetchFriends first aligns the SDK's persisted values with the saved access info.
 */
package com.dalvinix.core.social;

import android.app.Activity;
import android.os.Handler;

import com.tencent.weibo.sdk.android.api.FriendAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.TencentAccessInfo;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TencentWeiboHelper {
    Activity activity;
    TencentAccessInfo accessInfo;
    AccountModel account;
    Handler handler;
    Map<String, String> userInfo;
    UserList users;
    static final String TAG = TencentWeiboHelper.class.getSimpleName();

    public TencentWeiboHelper(Activity activity) {
        handler = new TencentWeiboHandler(this);
        this.activity = activity;
        accessInfo = UserSession.getInstance().getTencentAccessInfo();
    }

    /**
     * Reads friends only from a reply whose "ret" is "0", mapping name, nick, openid and headurl
     * from data.info; any other ret gives an empty list, and a JSON error keeps the users added
     * before it.
     */
    public static List<User> parseUsers(String json) {
        List<User> users = new ArrayList<User>();
        JSONObject jsonobject;
        try {
            jsonobject = new JSONObject(json);
            if (jsonobject.optString("ret").equalsIgnoreCase("0")) {
                JSONArray jsonarray = jsonobject.optJSONObject("data").getJSONArray("info");
                for (int i = 0; i < jsonarray.length(); i++) {
                    User user = new User();
                    user.setName(jsonarray.getJSONObject(i).optString("name"));
                    user.setOpenname(jsonarray.getJSONObject(i).optString("nick"));
                    user.setOpenid(jsonarray.getJSONObject(i).optString("openid"));
                    // An absent headurl defaults to "0" and spaces are stripped; a value that
                    // becomes empty is set to "0" as well, so each parsed user gets a non-empty
                    // avatar.
                    String headurl = jsonarray.getJSONObject(i).optString("headurl", "0");
                    headurl = headurl.replace(" ", "");
                    if (headurl.equals("")) {
                        headurl = "0";
                    }
                    user.setAvatar(headurl);
                    users.add(user);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }

    private void authorize(int mode) {
        LogUtils.i(TAG, "loginTencentWeibo");
        // The app id from the SDK config must parse as a number, or Long.valueOf throws before
        // authorization starts.
        long mAppid = Long.valueOf(Util.getConfig().getProperty("APP_KEY"));
        String mAppkey = Util.getConfig().getProperty("APP_KEY_SEC");
        AuthHelper.register(activity, mAppid, mAppkey, new TencentAuthListener(this, activity, mode));
        AuthHelper.auth(activity, "");
    }

    final void runLoginTask() {//登陆请求服务器的任务
        new TencentLoginTask(this).execute();
    }

    final void runBindTask() {
        new TencentBindTask(this).execute();
    }

    public final void login() {
        LogUtils.i(TAG, "loginTencentWeibo");
        authorize(1);
    }

    public final void handleAuthorizeResult(int resultCode) {
        // 1001 登录，1000 绑定
        if (resultCode == 1001 || resultCode == 1000) {
            String openId = Util.getSharePersistent(activity, "OPEN_ID");
            LogUtils.i(TAG, "authorizeCallBack openId = " + openId);
            // A missing or empty OPEN_ID ends the call with no message.
            if (null != openId && openId.length() > 0) {
                // The token, expiry and openid the SDK persisted are saved to the session before
                // the network check, so they are kept even when offline.
                accessInfo.setAccessToken(Util.getSharePersistent(activity, "ACCESS_TOKEN"));
                accessInfo.setExpiresIn(Util.getSharePersistent(activity, "EXPIRES_IN"));
                accessInfo.setOpenid(openId);
                UserSession.getInstance().saveTencentAccessInfo(accessInfo);
                if (resultCode == 1001) {
                    // Without a connection the task is not started and a toast says why.
                    if (DeviceInfoUtils.isConnect(activity)) {
                        runLoginTask();
                    } else {
                        ToastUtils.show(activity, "未连接网络，无法使用腾讯微博账号登录！");
                    }
                } else if (resultCode == 1000) {
                    if (DeviceInfoUtils.isConnect(activity)) {
                        runBindTask();
                    } else {
                        ToastUtils.show(activity, "未连接网络，无法绑定腾讯微博账号！");
                    }
                }
            }
        }
    }

    public final void bind() {
        LogUtils.i(TAG, "bindTencentWeibo");
        authorize(2);
    }

    public final void fetchFriends() {
        LogUtils.i(TAG, "friendsTencentWeibo");
        String openId = Util.getSharePersistent(activity, "OPEN_ID");
        // When the SDK's OPEN_ID is absent or differs from the saved openid, ignoring case, the
        // SDK store is rewritten from the saved access info, with EXPIRES_IN fixed at 100000,
        // AUTHORIZETIME as the current time in seconds, the config APP_KEY as CLIENT_ID and an
        // empty refresh token.
        if (openId == null || openId.length() == 0
                || !accessInfo.getOpenid().equalsIgnoreCase(openId)) {
            Util.saveSharePersistent(activity, "ACCESS_TOKEN", accessInfo.getAccessToken());
            Util.saveSharePersistent(activity, "EXPIRES_IN", String.valueOf(100000));
            Util.saveSharePersistent(activity, "OPEN_ID", accessInfo.getOpenid());
            Util.saveSharePersistent(activity, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000l));
            Util.saveSharePersistent(activity, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
            Util.saveSharePersistent(activity, "REFRESH_TOKEN", "");
        }
        DialogHelper.showProgress(activity, "正在获取腾讯微博好友");
        account = new AccountModel(accessInfo.getAccessToken());
        FriendAPI friend = new FriendAPI(account);
        // Requests the mutual list for the saved openid; the reply goes to TencentFriendsCallback.
        friend.getMutualList(activity, "json", null, accessInfo.getOpenid(), 0, 300, 0, new TencentFriendsCallback(this), null, 4);
    }
}
