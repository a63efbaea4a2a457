// Part of the stand-in replacement for the maker's HTTP API, run on this machine (see the README).
package com.dalvinix.stubs.api;

import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.common.MessageFile;
import com.dalvinix.core.model.common.Team;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.im.ChatUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server replacement: the XMPP address, chat and meeting file uploads, the team
 * that reads feedback, feedback, invitations, push and device tokens, logout, and the XMPP
 * plug-in's pushes to offline users (printed, and kept per user).
 */
final class Services {

	/** The page of a feedback, under the API's address. */
	static final String FEEDBACK_PAGE = "System/feedbackChat/";

	private final Users users;
	private final Files files;
	private final User staff;
	/** What was handed to whom: feedback, invitations and pushes, per uid. */
	final Map<String, List<String>> inbox = new HashMap<String, List<String>>();
	private final Map<String, String> pushIds = new HashMap<String, String>();
	private final Map<String, String> deviceTokens = new HashMap<String, String>();
	/** Feedback by id: its sender's uid, its content, then the replies given on its page. */
	private final Map<String, List<String>> feedbacks = new HashMap<String, List<String>>();

	Services(Users users, Files files) {
		this.users = users;
		this.files = files;
		// the admin account (Accounts), who can log in and read the feedback
		staff = users.get("1");
		staff.setName("客服");
	}

	private void deliver(String uid, String text) {
		if (!inbox.containsKey(uid)) {
			inbox.put(uid, new ArrayList<String>());
		}
		inbox.get(uid).add(text);
		System.out.println("[to " + uid + "] " + text);
	}

	/** xmppserver: "host:port" of the XMPP server, from dalvinix.xmpp.host and dalvinix.xmpp.port. */
	JSONData xmppServer(Request request) {
		JSONData reply = Reply.ok("");
		reply.setContent(System.getProperty("dalvinix.xmpp.host", "127.0.0.1") + ":"
				+ System.getProperty("dalvinix.xmpp.port", "5222"));
		return reply;
	}

	/**
	 * filemessage: an uploaded file (Filedata), kept under the meeting id or else under the sender;
	 * filename, when given, starts its stored name.
	 */
	JSONData upload(Request request) {
		User me = users.caller(request);
		Request.Upload upload = request.files.get("Filedata");
		if (me == null) {
			return Users.noUser();
		} else if (upload == null) {
			return Reply.error(Reply.NO_FILE, "没有收到文件");
		}
		int dot = upload.filename.lastIndexOf('.');
		String name = request.get("filename", String.valueOf(System.currentTimeMillis()))
				+ (dot < 0 ? ".jpg" : upload.filename.substring(dot));
		String id = request.get("id");
		files.put(id.isEmpty() ? Files.userFile(me.getUid(), name) : Files.forumFile(id, name), upload.bytes);
		MessageFile file = new MessageFile();
		file.setFilename(name);
		file.setThumbfile(Files.thumbName(name));
		return Reply.ok("上传成功", file);
	}

	/** getteam: the team that answers feedback. */
	JSONData team(Request request) {
		ChatUser member = new ChatUser(staff);
		member.setRank("客服");
		Team team = new Team();
		team.setType("客服团队");
		team.getMembers().add(member);
		return Reply.ok("", team);
	}

	/** feedback: content, to the team members named by toUids (or to the team). */
	JSONData feedback(Request request) {
		User me = users.caller(request);
		if (me == null) {
			return Users.noUser();
		}
		if (request.get("content").trim().isEmpty()) {
			return Reply.error(Reply.EMPTY_CONTENT, "请填写反馈内容");
		}
		String id = String.valueOf(feedbacks.size() + 1);
		feedbacks.put(id, new ArrayList<String>(Arrays.asList(me.getUid(), request.get("content"))));
		boolean sent = false;
		for (String uid : request.get("toUids").split(",")) {
			if (users.get(uid) != null) {
				deliver(uid, "feedback from " + me.getUid() + ": " + request.get("content"));
				users.notices.feedback(me, uid, id, request.get("content"), FEEDBACK_PAGE + "?id=" + id);
				sent = true;
			}
		}
		if (!sent) {
			deliver(staff.getUid(), "feedback from " + me.getUid() + ": " + request.get("content"));
			users.notices.feedback(me, staff.getUid(), id, request.get("content"), FEEDBACK_PAGE + "?id=" + id);
		}
		return Reply.ok("提交成功");
	}

	/**
	 * The page of a feedback (id) that the feedback notice's url names, which the app's web chat
	 * loads: the feedback and its replies; the page's reply() posts a reply of the user that the
	 * app gives getUserInfo(); a reply by another user goes on to the user who gave the feedback.
	 */
	String feedbackPage(Request request) {
		List<String> feedback = feedbacks.get(request.get("id"));
		if (feedback == null) {
			return "<html><body>not found</body></html>";
		}
		User replier = users.get(request.get("uid"));
		if (replier != null && !request.get("reply").trim().isEmpty()) {
			feedback.add(replier.getUid());
			feedback.add(request.get("reply"));
			// to the user who gave the feedback, as the feedback went to the team member
			if (!replier.getUid().equals(feedback.get(0))) {
				users.notices.feedback(replier, feedback.get(0), request.get("id"), request.get("reply"),
						FEEDBACK_PAGE + "?id=" + request.get("id"));
			}
		}
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><script>"
				+ "function getUserInfo(uid, name, avatar) { document.forms[0].uid.value = uid; }"
				+ "function reply(text) { document.forms[0].reply.value = text; document.forms[0].submit(); }"
				+ "</script></head><body>");
		for (int i = 0; i + 1 < feedback.size(); i += 2) {
			html.append("<p>").append(escape(users.get(feedback.get(i)).getName())).append(": ")
					.append(escape(feedback.get(i + 1))).append("</p>");
		}
		return html.append("<form method=\"post\"><input type=\"hidden\" name=\"uid\">"
				+ "<input type=\"hidden\" name=\"reply\"></form></body></html>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** invitestr: the invitation text. */
	JSONData inviteText(Request request) {
		JSONData reply = Reply.ok("");
		reply.setContent("亲爱的小伙伴，最近我发现一个app很好玩，快来下载吧……");
		return reply;
	}

	/** invitefriends: content sent through thirdparty to the names in unames. */
	JSONData inviteFriends(Request request) {
		User me = users.caller(request);
		if (me == null) {
			return Users.noUser();
		}
		for (String name : request.get("unames").split(",")) {
			if (!name.trim().isEmpty()) {
				deliver(request.get("thirdparty") + ":" + name.trim(), request.get("content"));
			}
		}
		return Reply.ok("邀请成功");
	}

	/** System/push/ (the XMPP plug-in): a notice for uid, who is offline. */
	JSONData push(Request request) {
		deliver(request.get("uid"), request.get("message") + " (badge " + request.get("badge", "0") + ")");
		return Reply.ok("");
	}

	/** bindpush / deviceToken: the push id or device token of the caller. */
	JSONData pushTarget(Request request, boolean device) {
		User me = users.caller(request);
		if (me == null) {
			return Users.noUser();
		}
		String earlier = (device ? deviceTokens : pushIds).put(me.getUid(), request.get(device ? "token" : "pushId"));
		// a device token other than the one on file: logged in again elsewhere
		if (device && earlier != null && !earlier.equals(request.get("token"))) {
			users.notices.offline(me.getUid(), request.get("token"));
		}
		return Reply.ok("");
	}

	/** logout: the caller's push targets are dropped. */
	JSONData logout(Request request) {
		pushIds.remove(request.get("mid"));
		deviceTokens.remove(request.get("mid"));
		return Reply.ok("已退出登录");
	}
}
