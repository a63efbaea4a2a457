// Part of the stand-in replacement for the maker's HTTP API, run on this machine (see the README).
package com.dalvinix.stubs.api;

import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.im.ChatFeedbackMessage;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.model.im.SimpleUser;
import com.dalvinix.core.model.im.SystemApplyMessage;
import com.dalvinix.core.model.im.SystemConveneMessage;
import com.dalvinix.core.model.im.SystemFansMessage;
import com.dalvinix.core.model.im.SystemInviteMessage;
import com.dalvinix.core.model.im.SystemMessage;
import com.dalvinix.core.model.im.SystemOfflineMessage;
import com.dalvinix.core.model.im.SystemRecommendMessage;
import com.dalvinix.core.model.im.SystemRemindMessage;
import com.dalvinix.core.model.im.SystemUpgradeMessage;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.utils.StringUtil;
import com.dalvinix.stubs.xmpp.XmppHost;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

/**
 * Part of the API server replacement: the system notices of the maker's backend, each in the
 * app's own message form (its JSON as the body), sent over XMPP from the admin account that the
 * plug-in library's ApiManager.login accepts, through the XMPP host at dalvinix.xmpp.host and
 * dalvinix.xmpp.port, which holds them for a user who is offline until the next login. A notice
 * that can't be sent (no XMPP host running) is dropped. The upgrade notice is sent at login only
 * when dalvinix.upgrade gives the new version: the notice's fields in JSON (versionCode,
 * versionName, fileSize, upgradeDate, upgradeLog, path).
 */
final class Notices {

	private final Users users;
	private XMPPConnection connection;

	Notices(Users users) {
		this.users = users;
	}

	/** The message to uid, from the admin account. */
	private synchronized void send(String uid, XMessage message) {
		message.setSendTime(System.currentTimeMillis() / 1000);
		Message packet = message.toMessage();
		packet.setTo(StringUtil.getJidByName(uid));
		try {
			if (connection == null || !connection.isAuthenticated()) {
				ConnectionConfiguration config = new ConnectionConfiguration(
						System.getProperty("dalvinix.xmpp.host", "127.0.0.1"),
						Integer.parseInt(System.getProperty("dalvinix.xmpp.port", "5222")), XmppHost.DOMAIN);
				config.setSASLAuthenticationEnabled(false);
				config.setReconnectionAllowed(false);
				config.setSendPresence(false);
				connection = new XMPPConnection(config);
				connection.connect();
				connection.login("admin", "admin", "notices");
			}
			connection.sendPacket(packet);
		} catch (Exception e) {
			System.out.println("notice to " + uid + " not sent: " + e);
		}
	}

	/** The user as the receiver sees it, from whom a notice about it comes. */
	private <T extends SystemMessage> T about(T message, User user, String receiver) {
		message.setSimpleUser(new SimpleUser(users.view(user, receiver)));
		message.setFromUser(new ChatUser(user));
		return message;
	}

	/** FANS to the followed user; RECOMMEND to both when the follow makes them friends. */
	void follow(User follower, User followed) {
		boolean friends = users.follows(followed.getUid(), follower.getUid());
		SystemFansMessage fans = about(new SystemFansMessage(), follower, followed.getUid());
		fans.setRelation(friends ? 2 : 1);
		fans.setFollow(friends);
		fans.setContent("关注了你");
		send(followed.getUid(), fans);
		if (friends) {
			recommend(follower, followed.getUid());
			recommend(followed, follower.getUid());
		}
	}

	/** RECOMMEND: the new friend, a new member of the receiver's friend circle. */
	private void recommend(User friend, String receiver) {
		SystemRecommendMessage recommend = about(new SystemRecommendMessage(), friend, receiver);
		recommend.setContent("成为你的朋友");
		send(receiver, recommend);
	}

	/** APPLY to the owner of the meeting (as the owner sees it) that the applicant asks to join. */
	void apply(User applicant, Forum forum) {
		SystemApplyMessage apply = about(new SystemApplyMessage(), applicant, forum.getUser().getUid());
		apply.setChatGroup(new ChatGroup(forum));
		apply.setContent("申请加入" + forum.getTitle());
		send(forum.getUser().getUid(), apply);
	}

	/** INVITE to the invitee, to the meeting as the invitee sees it. */
	void invite(User inviter, Forum forum, String invitee) {
		SystemInviteMessage invite = about(new SystemInviteMessage(), inviter, invitee);
		invite.setChatGroup(new ChatGroup(forum));
		invite.setContent("邀请你参加" + forum.getTitle());
		send(invitee, invite);
	}

	/** CONVENE to a friend of the owner who posted the meeting (as that friend sees it). */
	void convene(User owner, Forum forum, String friend) {
		SystemConveneMessage convene = about(new SystemConveneMessage(), owner, friend);
		convene.setForum(forum);
		convene.setContent(owner.getName() + ":" + forum.getTitle());
		send(friend, convene);
	}

	/** REMIND to the users with a position who share one of the wishes the user saved. */
	void remind(User user) {
		for (User other : users.all()) {
			StringBuilder shared = new StringBuilder();
			for (Wish wish : user.getWishList()) {
				if (other.containWish(wish.getId())) {
					shared.append(shared.length() > 0 ? "、" : "").append(wish.getName());
				}
			}
			if (other != user && shared.length() > 0 && Users.metres(user.getGps(), other.getGps()) >= 0) {
				SystemRemindMessage remind = about(new SystemRemindMessage(), user, other.getUid());
				remind.setContent(shared.toString());
				send(other.getUid(), remind);
			}
		}
	}

	/** OFFLINE to the user's earlier login: the user logged in on the device deviceToken. */
	void offline(String uid, String deviceToken) {
		SystemOfflineMessage offline = new SystemOfflineMessage();
		offline.setDeviceToken(deviceToken);
		send(uid, offline);
	}

	/** UPGRADE to the user who logged in, when dalvinix.upgrade gives a version. */
	void upgrade(String uid) {
		String version = System.getProperty("dalvinix.upgrade");
		if (version != null && !version.isEmpty()) {
			send(uid, Users.GSON.fromJson(version, SystemUpgradeMessage.class));
		}
	}

	/**
	 * FEEDBACK to the team member, or a reply to the user who gave the feedback: the feedback id,
	 * the content, and the page of it under index.php/, as the app reads it.
	 */
	void feedback(User sender, String member, String id, String content, String url) {
		ChatFeedbackMessage feedback = new ChatFeedbackMessage(MessageType.CHAT);
		feedback.setFromUser(new ChatUser(sender));
		feedback.setSimpleUser(new SimpleUser(users.view(sender, member)));
		feedback.setFeedbackId(id);
		feedback.setTitle(sender.getName());
		feedback.setContent(content);
		feedback.setUrl(url);
		send(member, feedback);
	}
}
