/*
 * Entry point for Weibo login, bind and mutual-friends requests for one Activity, and the shared
 * state that the Sina listeners, tasks and handler read and write. The constructor creates the
 * handler and SSO handler and loads the saved access info from the session. login and bind
 * authorize with modes 1 and 2, and the host's activity result is handed to handleAuthorizeResult,
 * which passes it to the SSO handler. friends uses the saved token without authorizing first.
 */
package com.dalvinix.core.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.SinaAccessInfo;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SinaWeiboHelper {
    private static String appKey = "YOUR_SINA_APP_KEY";
    private static String redirectUrl = "http://www.app.example";
    private static String scope = "all";
    private WeiboAuth weiboAuth;
    SsoHandler ssoHandler;
    Activity activity;
    SinaAccessInfo accessInfo;
    Handler handler;
    /**
     * Profile fields parsed from the Weibo user reply, read by the handler for message 100.
     */
    Map<String, String> userInfo;
    /**
     * Last thirdLogin reply, written by the login and bind tasks.
     */
    UserList users;
    /**
     * Replaced both by a completed authorization and by each fetchFriends call.
     */
    Oauth2AccessToken accessToken;

    static final String TAG = SinaWeiboHelper.class.getSimpleName();

    public SinaWeiboHelper(Activity activity) {
        handler = new SinaWeiboHandler(this);
        this.activity = activity;
        weiboAuth = new WeiboAuth(this.activity, appKey, redirectUrl, scope);
        ssoHandler = new SsoHandler(this.activity, weiboAuth);
        accessInfo = UserSession.getInstance().getSinaAccessInfo();
        LogUtils.i(TAG, "SinaWeiboTool " + accessInfo.getUid() + " " + accessInfo.getExpiresTime());
    }

    /**
     * Maps each entry of the "users" array to a User from name, screen_name, avatar_large and id.
     * A missing key or malformed JSON stops parsing and returns the users read so far, which is an
     * empty list when the "users" array itself cannot be read.
     */
    public static List<User> parseUsers(String json) {
        List<User> users = new ArrayList<User>();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("users");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                User user = new User();
                user.setName(jsonObject.getString("name"));
                user.setOpenname(jsonObject.getString("screen_name"));
                user.setAvatar(jsonObject.getString("avatar_large"));
                user.setOpenid(jsonObject.getString("id"));
                users.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }

    final void fetchFriends() {
        DialogHelper.showProgress(activity, "正在获取新浪微博好友");
        accessToken = new Oauth2AccessToken(accessInfo.getToken(),
                accessInfo.getExpiresTime());
        FriendshipsAPI mFriendsAPI = new FriendshipsAPI(accessToken);
        // Asks for the first page of up to 200 mutual follows of the saved uid; a non-numeric uid
        // throws before the request is sent.
        mFriendsAPI.bilateral(
                Long.parseLong(accessInfo.getUid()),
                200,
                1,
                new SinaFriendsListener(this));
    }

    public final void login() {
        LogUtils.i(TAG, "loginSinaWeibo");
        ssoHandler.authorize(new SinaAuthListener(this, 1));
    }

    public final void handleAuthorizeResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(TAG, "authorizeCallBack");
        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    public final void bind() {
        LogUtils.i(TAG, "bindSinaWeibo");
        ssoHandler.authorize(new SinaAuthListener(this, 2));
    }

    public final void friends() {
        LogUtils.i(TAG, "friendsSinaWeibo");
        fetchFriends();
    }
}
