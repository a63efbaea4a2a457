/*
 * Single entry point for the user account requests: login, registration, verification codes,
 * profile info, avatars, push binding and third-party login. Each method builds or fills an
 * XBundle with an "api" key taken from Api plus its own parameters. It sends the bundle through
 * doGet or doPost from BaseDataDao and parses the filtered reply with Utils.parse. Most replies
 * are parsed as UserList; bindPush and save use plain JSONData. Booleans travel as "1" or "0", and
 * avatar timestamps come from Utils.getTime at call time. The instance holds no state of its own
 * besides the static singleton reference.
 */
package com.dalvinix.core.model.dao;

import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.model.common.XBundle;
import com.dalvinix.core.utils.Api;
import com.dalvinix.core.utils.Constant;
import com.dalvinix.core.utils.Utils;

/**
 * user Manager(单例因为只需要一个实例)
 * <p/>
 */
public class UserManager extends BaseDataDao {

    /**
     * Lazily filled by instance(); stays null until the first call.
     */
    private static UserManager manager;

    /**
     * Private so instance() is the only way to get an object.
     */
    private UserManager() {

    }

    public static UserManager instance() {
        // Creates the object on the first call and returns the same one on every later call.
        if (manager == null) {
            manager = new UserManager();
        }
        return manager;
    }

    //绑定推送
    public JSONData bindPush(String pushId) {
        XBundle bundle = new XBundle();
        bundle.putString("api", Api.bindpush);
        bundle.putString("pushId", pushId);
        // Parsed as the base JSONData type, unlike the UserList parse most other methods use.
        return Utils.parse(doGet(bundle), JSONData.class);
    }

    //删除我的头像
    public JSONData delAvatar(String avatar) {
        XBundle bundle = new XBundle();
        bundle.putString("api", Api.delavatar);
        bundle.putString("avatar", avatar);
        // The parsed UserList is returned through the wider JSONData return type.
        return Utils.parse(doPost(bundle), UserList.class);
    }

    //获取验证码
    public JSONData getCode(String cellphone, boolean repassword) {
        XBundle bundle = new XBundle();
        bundle.putString("api", Api.vcode);
        bundle.putString("cellphone", cellphone);
        // The flag becomes "1" for true and "0" for false; getCode(phone, true) sends
        // repassword=1.
        bundle.putString("repassword", String.valueOf(repassword ? 1 : 0));
        return Utils.parse(doGet(bundle), UserList.class);
    }

    //获取用户信息
    public JSONData getInfo(String uid, String mtime) {
        XBundle bundle = new XBundle();
        bundle.putString("api", Api.userinfo);
        bundle.putString("uid", uid);
        bundle.putString("mtime", mtime);
        // Sent by POST with the uid and mtime exactly as given.
        return Utils.parse(doPost(bundle), UserList.class);
    }

    //登录
    public JSONData login(String cellphone, String password) {
        XBundle bundle = new XBundle();
        bundle.putString("api", Api.login);
        bundle.putString("cellphone", cellphone);
        bundle.putString("password", password);
        // Credentials go in a POST body rather than as GET parameters.
        return Utils.parse(doPost(bundle), UserList.class);
    }

    //退出登陆
    public boolean logout() {
        // Returns false without sending any request or changing any state.
        return false;
    }

    //修改头像
    public JSONData modAvatar(String avatar) {
        XBundle bundle = new XBundle();
        bundle.putString("api", Api.modifyavatar);
        bundle.putString("avatar", avatar);
        // avatartime is the current Utils.getTime value turned into a string.
        bundle.putString("avatartime", String.valueOf(Utils.getTime()));
        return Utils.parse(doPost(bundle), UserList.class);
    }

    //注册
    public JSONData register(String cellphone, String password, String verifycode) {
        XBundle bundle = new XBundle();
        bundle.putString("api", Api.register);
        bundle.putString("cellphone", cellphone);
        bundle.putString("password", password);
        bundle.putString("verifycode", verifycode);
        return Utils.parse(doPost(bundle), UserList.class);
    }

    //重设密码
    public JSONData resetPasswod(String password) {
        XBundle bundle = new XBundle();
        bundle.putString("api", Api.repassword);
        bundle.putString("password", password);
        // The uid sent is Constant.mid, the same value doGet also adds as "mid", so the new
        // password is the only caller input.
        bundle.putString("uid", Constant.mid);
        return Utils.parse(doGet(bundle), UserList.class);
    }

    //保存用户信息
    public JSONData save(XBundle bundle) {
        // Adds "api" to the caller's own bundle. doGet then removes it and inserts "mid", so the
        // bundle passed in comes back changed.
        bundle.putString("api", Api.saveuser);
        return Utils.parse(doGet(bundle), JSONData.class);
    }

    //设置头像，修改时间是当前时间
    public JSONData setAvatar(String filedata, boolean upload) {
        XBundle bundle = new XBundle();
        bundle.putString("api", Api.saveavatar);
        bundle.putString("avatartime", String.valueOf(Utils.getTime()));
        bundle.putString("upload", String.valueOf(upload ? 1 : 0));
        // Key "Filedata" keeps its capital F; upload travels as "1" or "0".
        bundle.putString("Filedata", filedata);
        return Utils.parse(doPost(bundle), UserList.class);
    }

    //设置用户信息
    public JSONData setInfo(XBundle bundle) {
        bundle.putString("api", Api.saveuser);
        // Same Api.saveuser endpoint and GET as save; only the parse target, UserList, differs.
        return Utils.parse(doGet(bundle), UserList.class);
    }

    //第三方登陆
    public JSONData thirdLogin(String thirdparty, XBundle bundle) {
        bundle.putString("api", Api.thirdlogin);
        // thirdparty is added next to whatever fields the caller already placed in the bundle,
        // which is modified in place.
        bundle.putString("thirdparty", thirdparty);
        return Utils.parse(doPost(bundle), UserList.class);
    }

    //验证验证码
    public JSONData verifyCode(String cellphone, String verifycode) {
        XBundle bundle = new XBundle();
        bundle.putString("api", Api.verify);
        bundle.putString("cellphone", cellphone);
        bundle.putString("verifycode", verifycode);
        return Utils.parse(doGet(bundle), UserList.class);
    }

}
