/*
 * Client for a remote HTTP API, reached through a shared instance(), that checks logins, fetches
 * forum member lists and sends push messages. Each call builds an XBundle of form fields, sends it
 * through HttpTool, and parses the JSON reply with Utils.parse into JSONData or ChatUserList. When
 * the reply can't be parsed, callers get false or an empty object instead of null.
 */
package com.dalvinix.openfire.plugins.lib;

import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.common.XBundle;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.utils.Api;
import com.dalvinix.core.utils.Utils;

public class ApiManager {

	private static ApiManager manager = new ApiManager();
	
	private String adminuser = "admin";
	private String adminpassword = "admin";
	
	/**
	 * Credentials equal to the admin pair succeed with no request, and a null username throws
	 * here.
	 */
	public boolean login(String username, String password) {
		if (username.equals(adminuser) && password.equals(adminpassword))
			return true;

		XBundle bundle = new XBundle();
		bundle.put("uid", username);
		bundle.put("password", password);
		
		String result = HttpTool.http(Api.login, bundle);
		JSONData data = Utils.parse(result, JSONData.class);
		if (data != null) {
			// This is true only when the server reply code is 0.
			return (data.getCode() == 0) == true ? (data.getCode() == 0) : false;
		} else
			return false;
	}
	
	static public ApiManager instance() {
		return manager;
	}
	
	private ChatUserList getForumMembers(String uid, String forumid, boolean pageble) {
		XBundle bundle = new XBundle();
		bundle.put("mid", uid);
		bundle.put("id", forumid);
		// Sends "1" when pageble is set and "0" otherwise.
		bundle.put("nome", pageble ? "1" : "0");

		Utils.print("======>" + bundle);
		
		// Passing false selects GET instead of the default POST.
		String result = HttpTool.http(Api.forummemberids, bundle, false);
		ChatUserList list = Utils.parse(result, ChatUserList.class);
		if (list == null)
			list = new ChatUserList();
		return list;
	}
	
	public ChatUserList getForumMembers(ChatUser chatUser, ChatGroup chatGroup, boolean pageble) {
		return getForumMembers(chatUser.getUid(), chatGroup.getId(), pageble);
	}

	public JSONData pushMessage(String uid, String message, Integer badge) {
		XBundle bundle = new XBundle();
		bundle.put("uid", uid);
		bundle.put("message", message);
		// The badge is sent only when it is positive, and a null badge throws on unboxing.
		if (badge > 0)
			bundle.put("badge", badge.toString());
		
		// The path comes from the nested XApi class, not from Api.
		String result = HttpTool.http(XApi.pushmessage, bundle);
		JSONData data = Utils.parse(result, JSONData.class);
		if (data != null)
			return data;
		else
			return new JSONData();
	}

	/**
	 * Member list reply, typed as JSONData of ChatUser.
	 */
	public class ChatUserList extends JSONData<ChatUser> {

		public ChatUserList() {
			super();
		}
	}

	class XApi {

		XApi() {
		}

		static public final String pushmessage = "System/push/";
		
	}
}
