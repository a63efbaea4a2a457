// Part of the stand-in replacement for the maker's HTTP API, run on this machine (see the README).
package com.dalvinix.stubs.api;

import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.ForumSetting;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server replacement: meetings ("forums"). Publish, edit, info, join (public
 * meetings at once, others on the owner's approval), accept, kick, quit, invite, settings, delete,
 * members, one's own meetings and the friend circle's, and the meetings nearby.
 */
final class Meetings {

	/** A user's standing in a meeting, as the app's joinStatus reads it. */
	static final int OWNER = 1, MEMBER = 2, APPLIED = 3, INVITED = 4, KICKED = 5;

	/** A meeting and its people. */
	static final class Meeting {
		final Forum forum;
		final Map<String, Integer> status = new LinkedHashMap<String, Integer>();
		final Map<String, Long> joinTimes = new HashMap<String, Long>();
		final Map<String, ForumSetting> settings = new HashMap<String, ForumSetting>();

		Meeting(Forum forum) {
			this.forum = forum;
		}

		int status(String uid) {
			Integer status = this.status.get(uid);
			return status == null ? 0 : status;
		}

		boolean joined(String uid) {
			return status(uid) == OWNER || status(uid) == MEMBER;
		}

		List<String> with(int... wanted) {
			List<String> uids = new ArrayList<String>();
			for (Map.Entry<String, Integer> entry : status.entrySet()) {
				for (int w : wanted) {
					if (entry.getValue() == w) {
						uids.add(entry.getKey());
					}
				}
			}
			return uids;
		}

		void set(String uid, int status) {
			this.status.put(uid, status);
			if (status == OWNER || status == MEMBER) {
				joinTimes.put(uid, System.currentTimeMillis() / 1000);
			}
		}

		ForumSetting setting(String uid) {
			if (!settings.containsKey(uid)) {
				settings.put(uid, new ForumSetting());
			}
			return settings.get(uid);
		}
	}

	private final Map<String, Meeting> meetings = new LinkedHashMap<String, Meeting>();
	private final Users users;
	private final Files files;
	private int nextId = 1;

	Meetings(Users users, Files files) {
		this.users = users;
		this.files = files;
	}

	static boolean ended(Forum forum) {
		long deadline = Long.parseLong(forum.getDeadline());
		return deadline > 0 && deadline < System.currentTimeMillis() / 1000;
	}

	/** The meetings uid belongs to that have not ended. */
	int ongoingCount(String uid) {
		int count = 0;
		for (Meeting meeting : meetings.values()) {
			if (meeting.joined(uid) && !meeting.forum.isDel() && !ended(meeting.forum)) {
				count++;
			}
		}
		return count;
	}

	boolean isMember(String fid, String uid) {
		Meeting meeting = meetings.get(fid);
		return meeting != null && meeting.joined(uid);
	}

	/** The meeting as viewer sees it: its members, and viewer's standing and switches. */
	Forum view(Meeting meeting, String viewer) {
		Forum forum = Users.GSON.fromJson(Users.GSON.toJson(meeting.forum), Forum.class);
		List<User> members = new ArrayList<User>();
		for (String uid : meeting.with(OWNER, MEMBER)) {
			User member = users.view(users.get(uid), viewer);
			member.setJoin(true);
			member.setPrivateJoin(meeting.setting(uid).isPrivateJoin());
			members.add(member);
		}
		forum.setMembers(members);
		forum.setUser(members.get(0));
		forum.setMemberCount(members.size());
		forum.setApplyCount(meeting.with(APPLIED).size());
		forum.setFull(forum.getLimit() > 0 && members.size() >= forum.getLimit());
		forum.setJoinStatus(meeting.status(viewer));
		forum.setJoin(meeting.joined(viewer));
		forum.setJoinTime(meeting.joinTimes.containsKey(viewer) ? meeting.joinTimes.get(viewer) : 0L);
		ForumSetting setting = Users.GSON.fromJson(Users.GSON.toJson(meeting.setting(viewer)), ForumSetting.class);
		setting.setVisible("1".equals(forum.getVisible()));
		forum.setSetting(setting);
		User me = users.get(viewer);
		forum.setDistance(me == null ? "0" : Users.distance(me.getGps(), forum.getGps()));
		forum.setFullInfo(true);
		return forum;
	}

	private List<Forum> views(List<Meeting> list, String viewer) {
		List<Forum> forums = new ArrayList<Forum>();
		for (Meeting meeting : list) {
			forums.add(view(meeting, viewer));
		}
		return forums;
	}

	private static void touch(Forum forum) {
		long now = System.currentTimeMillis() / 1000;
		forum.setMtime(String.valueOf(Math.max(now, Long.parseLong(forum.getMtime()) + 1)));
	}

	/** The fields the request sends; empty values but speech become the server's empty value "0". */
	private void apply(Meeting meeting, Request request, String mid) {
		Forum forum = meeting.forum;
		Map<String, String> p = new HashMap<String, String>(request.params);
		for (Map.Entry<String, String> entry : p.entrySet()) {
			if (entry.getValue().isEmpty()) {
				entry.setValue("0");
			}
		}
		if (p.containsKey("slogan")) forum.setSlogan(p.get("slogan"));
		if (p.containsKey("title")) forum.setTitle(p.get("title"));
		if (p.containsKey("wishId")) forum.setWishId(p.get("wishId"));
		if (p.containsKey("deadline")) forum.setDeadline(p.get("deadline"));
		if (p.containsKey("permission")) forum.setPermission(Integer.parseInt(p.get("permission")));
		if (p.containsKey("limit")) forum.setLimit(Integer.parseInt(p.get("limit")));
		if (p.containsKey("timeId")) forum.setTimeId(Integer.parseInt(p.get("timeId")));
		if (p.containsKey("timeId")) forum.setGatherTime(gatherTime(forum));
		if (p.containsKey("gps")) forum.setGps(p.get("gps"));
		if (p.containsKey("gatherTime")) forum.setGatherTime(p.get("gatherTime"));
		if (p.containsKey("gatherPlace")) forum.setGatherPlace(p.get("gatherPlace"));
		if (p.containsKey("visible")) forum.setVisible(p.get("visible"));
		if (p.containsKey("tags")) forum.setTags(p.get("tags"));
		// the seconds of the length as the app shows it: 4" from publishing, 3' from the supplement
		if (p.containsKey("speechDuration")) forum.setSpeechDuration(p.get("speechDuration").replaceAll("\\D", ""));
		if (p.containsKey("pictype")) forum.setPictype(p.get("pictype"));
		if (p.containsKey("wishpic")) {
			forum.setWishpic(p.get("wishpic"));
			// pictype 1: a picture the owner uploaded beforehand (filemessage), moved to the meeting
			byte[] picture = files.get(Files.userFile(mid, forum.getWishpic()));
			if ("1".equals(forum.getPictype()) && picture != null) {
				files.put(Files.forumFile(forum.getId(), forum.getWishpic()), picture);
			}
		}
		if (p.containsKey("speech")) forum.setSpeech(request.get("speech"));
		Request.Upload speech = request.files.get("Filedata");
		if (speech != null) {
			int dot = speech.filename.lastIndexOf('.');
			String name = System.currentTimeMillis() + (dot < 0 ? ".amr" : speech.filename.substring(dot));
			files.put(Files.forumFile(forum.getId(), name), speech.bytes);
			forum.setSpeech(name);
		}
		touch(forum);
	}

	/**
	 * The time shown for timeId as the supplement screen shows it: a preset's name (wish_time), a
	 * custom date (-2) as the deadline's date and time, a deadline (-1) as the day before it.
	 */
	private static String gatherTime(Forum forum) {
		Date deadline = new Date(Long.parseLong(forum.getDeadline()) * 1000);
		if (forum.getTimeId() == -2) return StringUtil.getDate(deadline);
		if (forum.getTimeId() == -1) return StringUtil.getDate(new Date(deadline.getTime() - 24 * 3600 * 1000L), "yyyy.MM.dd");
		return Wishes.timeName(String.valueOf(forum.getTimeId()));
	}

	private JSONData missing(Meeting meeting) {
		if (meeting == null) {
			return Reply.error(Reply.NO_FORUM, "活动不存在");
		}
		return meeting.forum.isDel() ? Reply.error(Reply.FORUM_DELETED, "活动已解散") : null;
	}

	/** postforum: a new meeting owned by mid; forUid is invited to it. */
	JSONData publish(Request request) {
		User me = users.caller(request);
		if (me == null) {
			return Users.noUser();
		}
		String id = String.valueOf(nextId++);
		Forum forum = new Forum(new ChatGroup(id, "0", "0", "0", new ChatUser(me)));
		forum.setCtime(Users.now());
		forum.setSpeech(""); // no voice: the app tests speech with TextUtils.isEmpty
		Meeting meeting = new Meeting(forum);
		meeting.set(me.getUid(), OWNER);
		apply(meeting, request, me.getUid());
		if (users.get(request.get("forUid")) != null && !me.getUid().equals(request.get("forUid"))) {
			meeting.set(request.get("forUid"), INVITED);
			users.notices.invite(me, view(meeting, request.get("forUid")), request.get("forUid"));
		}
		meetings.put(id, meeting);
		for (String friend : users.friends(me.getUid())) {
			users.notices.convene(me, view(meeting, friend), friend);
		}
		return Reply.ok("发布成功", view(meeting, me.getUid()));
	}

	/** saveforum: the owner's edits. */
	JSONData save(Request request) {
		Meeting meeting = meetings.get(request.get("id"));
		JSONData error = ownerError(request, meeting);
		if (error != null) {
			return error;
		}
		apply(meeting, request, request.get("mid"));
		return Reply.ok("保存成功", view(meeting, request.get("mid")));
	}

	private JSONData ownerError(Request request, Meeting meeting) {
		JSONData error = missing(meeting);
		if (error == null && meeting.status(request.get("mid")) != OWNER) {
			error = Reply.error(Reply.NOT_OWNER, "只有发起人可以操作");
		}
		return error;
	}

	/** foruminfo: the meeting; an unchanged mtime answers useCache. A deleted one answers 30003. */
	JSONData info(Request request) {
		Meeting meeting = meetings.get(request.get("id"));
		JSONData error = missing(meeting);
		if (error != null) {
			return error;
		}
		JSONData reply = Reply.ok("", view(meeting, request.get("mid")));
		reply.setUseCache(meeting.forum.getMtime().equals(request.get("mtime")));
		return reply;
	}

	/** joinforum: a public meeting is joined at once; else the owner is asked (31003). */
	JSONData join(Request request) {
		Meeting meeting = meetings.get(request.get("id"));
		JSONData error = missing(meeting);
		User me = users.caller(request);
		if (error != null || me == null) {
			return error != null ? error : Users.noUser();
		} else if (meeting.joined(me.getUid())) {
			return Reply.ok("已加入该活动");
		} else if (meeting.forum.getLimit() > 0 && meeting.with(OWNER, MEMBER).size() >= meeting.forum.getLimit()) {
			return Reply.error(Reply.FORUM_FULL, "活动人数已满");
		} else if (meeting.forum.getPermission() != 0 && meeting.status(me.getUid()) != INVITED) {
			meeting.set(me.getUid(), APPLIED);
			users.notices.apply(me, view(meeting, meeting.with(OWNER).get(0)));
			return Reply.error(Reply.APPLIED, "已申请加入，等待发起人同意");
		}
		meeting.set(me.getUid(), MEMBER);
		touch(meeting.forum);
		return Reply.ok("加入成功");
	}

	/** joinaccept: uid accepts its own invitation, or the owner lets uid (applied or kicked) in. */
	JSONData accept(Request request) {
		Meeting meeting = meetings.get(request.get("id"));
		JSONData error = missing(meeting);
		if (error != null) {
			return error;
		}
		String mid = request.get("mid");
		String uid = request.get("uid", mid);
		int status = meeting.status(uid);
		boolean allowed = uid.equals(mid) ? status == INVITED
				: meeting.status(mid) == OWNER && (status == APPLIED || status == KICKED);
		if (meeting.joined(uid)) {
			return Reply.ok("已加入该活动");
		} else if (!allowed) {
			return Reply.error(Reply.NOT_MEMBER, "没有可接受的邀请或申请");
		} else if (meeting.forum.getLimit() > 0 && meeting.with(OWNER, MEMBER).size() >= meeting.forum.getLimit()) {
			return Reply.error(Reply.FORUM_FULL, "活动人数已满");
		}
		meeting.set(uid, MEMBER);
		touch(meeting.forum);
		return Reply.ok("加入成功");
	}

	/** forumkick: the owner puts the members or applicants named by uids out. */
	JSONData kick(Request request) {
		Meeting meeting = meetings.get(request.get("id"));
		JSONData error = ownerError(request, meeting);
		if (error != null) {
			return error;
		}
		for (String uid : request.get("uids").split(",")) {
			if (meeting.status(uid) == MEMBER || meeting.status(uid) == APPLIED) {
				meeting.set(uid, KICKED);
			}
		}
		touch(meeting.forum);
		return Reply.ok("已移出活动");
	}

	/** quitforum: a member leaves; the owner deletes instead. */
	JSONData quit(Request request) {
		Meeting meeting = meetings.get(request.get("id"));
		JSONData error = missing(meeting);
		String mid = request.get("mid");
		if (error != null) {
			return error;
		} else if (meeting.status(mid) == OWNER) {
			return Reply.error(Reply.NOT_OWNER, "发起人不能退出，请解散活动");
		} else if (meeting.status(mid) != MEMBER) {
			return Reply.error(Reply.NOT_MEMBER, "你不在该活动中");
		}
		meeting.status.remove(mid);
		touch(meeting.forum);
		return Reply.ok("已退出活动");
	}

	/** deleteforum: the owner ends the meeting for everyone. */
	JSONData delete(Request request) {
		Meeting meeting = meetings.get(request.get("id"));
		JSONData error = ownerError(request, meeting);
		if (error != null) {
			return error;
		}
		meeting.forum.setDel(true);
		touch(meeting.forum);
		return Reply.ok("活动已解散");
	}

	/** foruminvite: a member invites the users named by uids. */
	JSONData invite(Request request) {
		Meeting meeting = meetings.get(request.get("id"));
		JSONData error = missing(meeting);
		if (error != null) {
			return error;
		} else if (!meeting.joined(request.get("mid"))) {
			return Reply.error(Reply.NOT_MEMBER, "你不在该活动中");
		}
		for (String uid : request.get("uids").split(",")) {
			if (users.get(uid) != null && !meeting.joined(uid)) {
				meeting.set(uid, INVITED);
				users.notices.invite(users.get(request.get("mid")), view(meeting, uid), uid);
			}
		}
		return Reply.ok("邀请已发出");
	}

	/** forumsetting: the caller's switches; visible (the owner's) is the meeting's. */
	JSONData setting(Request request) {
		Meeting meeting = meetings.get(request.get("id"));
		JSONData error = missing(meeting);
		String mid = request.get("mid");
		if (error != null) {
			return error;
		} else if (!meeting.joined(mid)) {
			return Reply.error(Reply.NOT_MEMBER, "你不在该活动中");
		}
		ForumSetting setting = meeting.setting(mid);
		Map<String, String> p = request.params;
		if (p.containsKey("privateJoin")) setting.setPrivateJoin(Accounts.on(p.get("privateJoin")));
		if (p.containsKey("messageOn")) setting.setMessageOn(Accounts.on(p.get("messageOn")));
		if (p.containsKey("applyOn")) setting.setApplyOn(Accounts.on(p.get("applyOn")));
		if (p.containsKey("visible") && meeting.status(mid) == OWNER) {
			meeting.forum.setVisible(p.get("visible"));
		}
		touch(meeting.forum);
		return Reply.ok("设置成功");
	}

	/** forummembers: type 1 the members, type 0 those waiting for approval. */
	JSONData members(Request request) {
		Meeting meeting = meetings.get(request.get("id"));
		JSONData error = missing(meeting);
		if (error != null) {
			return error;
		}
		List<String> uids = "0".equals(request.get("type")) ? meeting.with(APPLIED) : meeting.with(OWNER, MEMBER);
		List<User> list = new ArrayList<User>();
		for (String uid : uids) {
			User member = users.view(users.get(uid), request.get("mid"));
			member.setPrivateJoin(meeting.setting(uid).isPrivateJoin());
			member.setNesApply(meeting.status(uid) == APPLIED);
			list.add(member);
		}
		return Reply.ok("", list);
	}

	/** forummemberids (the XMPP plug-in): the members as chat users; nome 1 leaves mid out. */
	JSONData memberIds(Request request) {
		Meeting meeting = meetings.get(request.get("id"));
		if (meeting == null) {
			return Reply.error(Reply.NO_FORUM, "活动不存在");
		}
		List<ChatUser> list = new ArrayList<ChatUser>();
		for (String uid : meeting.with(OWNER, MEMBER)) {
			if (!("1".equals(request.get("nome")) && uid.equals(request.get("mid")))) {
				list.add(new ChatUser(users.get(uid)));
			}
		}
		return Reply.ok("", list);
	}

	/**
	 * myforums: uid's meetings, newest first; type 1 ongoing, 2 ended, 0 all; with inviteUid the
	 * ongoing ones, isJoin telling whether inviteUid is in them already. content carries the total.
	 */
	JSONData mine(Request request) {
		String uid = request.get("uid", request.get("mid"));
		String type = request.get("type", "0");
		String invitee = request.get("inviteUid", "0");
		List<Meeting> list = new ArrayList<Meeting>();
		for (Meeting meeting : meetings.values()) {
			boolean ended = ended(meeting.forum);
			boolean wanted = type.equals("1") ? !ended : !type.equals("2") || ended;
			if (!invitee.equals("0")) {
				wanted = !ended;
			}
			if (meeting.joined(uid) && !meeting.forum.isDel() && wanted) {
				list.add(meeting);
			}
		}
		Collections.reverse(list);
		List<Forum> forums = views(list, request.get("mid"));
		for (int i = 0; i < forums.size() && !invitee.equals("0"); i++) {
			forums.get(i).setJoin(list.get(i).joined(invitee));
		}
		JSONData reply = Reply.page(forums, request.page());
		reply.setContent(String.valueOf(list.size()));
		return reply;
	}

	/** bisforums: the ongoing meetings that uid's friend circle called, newest first. */
	JSONData circle(Request request) {
		List<String> circle = users.circle(request.get("uid", request.get("mid")));
		List<Meeting> list = new ArrayList<Meeting>();
		for (Meeting meeting : meetings.values()) {
			String owner = meeting.with(OWNER).get(0);
			if (circle.contains(owner) && !meeting.forum.isDel() && !ended(meeting.forum)) {
				list.add(meeting);
			}
		}
		Collections.reverse(list);
		return Reply.page(views(list, request.get("mid")), request.page());
	}

	/**
	 * gpsforums: the ongoing meetings with a position, nearest to gps first; gender and friend
	 * filter by the owner, type 1 keeps the meetings of a wish in wishIds.
	 */
	JSONData nearby(Request request, Relations relations) {
		final User me = users.caller(request);
		if (me == null) {
			return Users.noUser();
		}
		final String here = Users.position(request.get("gps")) != null ? request.get("gps") : me.getGps();
		List<String> wishIds = Arrays.asList(request.get("wishIds", "0").split(","));
		String gender = request.get("gender", "-1");
		List<Forum> found = new ArrayList<Forum>();
		for (Meeting meeting : meetings.values()) {
			Forum forum = meeting.forum;
			if (forum.isDel() || ended(forum) || Users.position(forum.getGps()) == null
					|| "1".equals(request.get("type")) && !wishIds.contains(forum.getWishId())) {
				continue;
			}
			Forum view = view(meeting, me.getUid());
			if ((gender.equals("-1") || gender.equals(view.getUser().getGender()))
					&& relations.related(request.get("friend", "0"), me, view.getUser())) {
				found.add(view);
			}
		}
		Collections.sort(found, new Comparator<Forum>() {
			@Override
			public int compare(Forum a, Forum b) {
				return Double.compare(Users.metres(here, a.getGps()), Users.metres(here, b.getGps()));
			}
		});
		return Reply.page(found, request.page());
	}

	/** forumShare: counts as shared when the meeting exists. */
	JSONData share(Request request) {
		JSONData error = missing(meetings.get(request.get("id")));
		return error != null ? error : Reply.ok("分享成功");
	}
}
