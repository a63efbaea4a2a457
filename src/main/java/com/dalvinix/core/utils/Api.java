package com.dalvinix.core.utils;

/**
 * API 接口名, 形如 模块/动作/, 接在 Constant.INDEX_HOST (服务器地址 + index.php/) 之后。
 * Also used by the openfire plug-in library.
 */
public class Api {

	// 用户
	public static final String login = "User/login/";
	public static final String logout = "User/logout/";
	public static final String thirdlogin = "User/thirdLogin/";
	public static final String register = "User/register/";
	public static final String vcode = "User/sendCode/";
	public static final String verify = "User/verifyCode/";
	public static final String repassword = "User/resetPassword/";
	public static final String userinfo = "User/info/";
	public static final String saveuser = "User/save/";
	public static final String saveavatar = "User/saveAvatar/";
	public static final String modifyavatar = "User/modifyAvatar/";
	public static final String delavatar = "User/deleteAvatar/";
	public static final String usersetting = "User/setting/";
	public static final String deviceToken = "User/deviceToken/";
	public static final String bindpush = "User/bindPush/";
	public static final String search = "User/search/";

	// 关系
	public static final String dofollow = "Relation/follow/";
	public static final String unfollow = "Relation/unfollow/";
	public static final String myfollows = "Relation/follows/";
	public static final String myfans = "Relation/fans/";
	public static final String myfriends = "Relation/friends/";
	/**
	 * The field name and the action differ here: bisfriends calls Relation/friendsters/. When
	 * matching a field to a server route, search by the path string, not the field name.
	 */
	public static final String bisfriends = "Relation/friendsters/";
	public static final String phonebook = "Relation/phonebook/";
	public static final String thirdfriends = "Relation/thirdParty/";
	public static final String invitestr = "Relation/inviteText/";
	public static final String invitefriends = "Relation/invite/";

	// 活动
	public static final String postforum = "Forum/post/";
	public static final String saveforum = "Forum/save/";
	public static final String deleteforum = "Forum/delete/";
	public static final String foruminfo = "Forum/info/";
	public static final String foruminvite = "Forum/invite/";
	public static final String joinforum = "Forum/join/";
	public static final String joinaccept = "Forum/accept/";
	public static final String quitforum = "Forum/quit/";
	public static final String forummembers = "Forum/members/";
	public static final String forummemberids = "Forum/memberIds/";
	public static final String forumkick = "Forum/kick/";
	public static final String forumsetting = "Forum/setting/";
	public static final String forumShare = "Forum/share/";
	public static final String myforums = "Forum/mine/";
	/**
	 * This action is the singular friendster, while the relation path above is the plural
	 * friendsters; each is used exactly as written.
	 */
	public static final String bisforums = "Forum/friendster/";

	// 附近
	public static final String gpsusers = "Gps/users/";
	public static final String gpsforums = "Gps/forums/";

	// 意向
	public static final String gethotwishs = "Wish/hot/";
	/**
	 * getnew and gettime call the Wish actions latest and versionTime.
	 */
	public static final String getnew = "Wish/latest/";
	public static final String gettime = "Wish/versionTime/";
	public static final String getwishpics = "Wish/pics/";

	// 文件
	public static final String filemessage = "File/message/";

	// 系统
	public static final String xmppserver = "System/xmppServer/";
	public static final String feedback = "System/feedback/";
	public static final String getteam = "System/team/";
}
