// Part of the stand-in replacement for the maker's HTTP API, run on this machine (see the README).
package com.dalvinix.stubs.api;

import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.Wish;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the API server replacement: follow and unfollow, follows, fans, friends and the friend
 * circle, profiles, user search, phone-book and third-party friend matching, and the people nearby.
 */
final class Relations {

	private final Users users;
	/** uid to the phone numbers of its phone book. */
	private final Map<String, Set<String>> phonebooks = new HashMap<String, Set<String>>();

	Relations(Users users) {
		this.users = users;
	}

	/** dofollow / unfollow: uid followed or no longer followed by mid. */
	JSONData follow(Request request, boolean on) {
		User me = users.caller(request);
		User other = users.get(request.get("uid"));
		if (me == null || other == null) {
			return Users.noUser();
		} else if (me == other) {
			return Reply.error(Reply.NO_USER, "不能关注自己");
		}
		users.follow(me.getUid(), other.getUid(), on);
		if (on) {
			users.notices.follow(me, other);
		}
		return Reply.ok(on ? "关注成功" : "已取消关注");
	}

	JSONData follows(Request request) {
		User me = users.caller(request);
		return me == null ? Users.noUser()
				: Reply.page(users.views(users.followees(me.getUid()), me.getUid()), request.page());
	}

	/** fans: a page of those following the caller; content is how many they are in all. */
	JSONData fans(Request request) {
		User me = users.caller(request);
		if (me == null) {
			return Users.noUser();
		}
		List<String> fans = users.fans(me.getUid());
		JSONData reply = Reply.page(users.views(fans, me.getUid()), request.page());
		reply.setContent(String.valueOf(fans.size()));
		return reply;
	}

	/**
	 * myfriends: those who follow back, with a meeting id its members marked joined; bisfriends
	 * (circle): the friend circle, friends of friends too.
	 */
	JSONData friends(Request request, boolean circle) {
		User me = users.caller(request);
		if (me == null) {
			return Users.noUser();
		}
		List<String> uids = circle ? users.circle(me.getUid()) : users.friends(me.getUid());
		List<User> friends = users.views(uids, me.getUid());
		for (User friend : friends) {
			friend.setJoin(users.meetings.isMember(request.get("id"), friend.getUid()));
		}
		return Reply.ok("", friends);
	}

	/** userinfo: a profile; an unchanged mtime answers useCache with the relation fields fresh. */
	JSONData info(Request request) {
		User me = users.caller(request);
		User user = users.get(request.get("uid", request.get("mid")));
		if (me == null || user == null) {
			return Users.noUser();
		}
		JSONData reply = Reply.ok("", users.view(user, me.getUid()));
		reply.setUseCache(user.getMtime().equals(request.get("mtime")));
		return reply;
	}

	/** search: users whose name holds the key, or whose uid it is. */
	JSONData search(Request request) {
		User me = users.caller(request);
		if (me == null) {
			return Users.noUser();
		}
		String key = request.get("name").trim();
		List<String> found = new ArrayList<String>();
		for (User user : users.all()) {
			boolean named = !key.isEmpty() && !"0".equals(user.getName()) && user.getName().contains(key);
			if (user != me && (named || user.getUid().equals(key))) {
				found.add(user.getUid());
			}
		}
		return Reply.ok("", users.views(found, me.getUid()));
	}

	/** phonebook: the numbers of the caller's phone book, comma-separated. */
	JSONData phonebook(Request request) {
		User me = users.caller(request);
		if (me == null) {
			return Users.noUser();
		}
		phonebooks.put(me.getUid(), new HashSet<String>(Arrays.asList(request.get("numbers").split(","))));
		return Reply.ok("通讯录已上传");
	}

	/**
	 * thirdfriends: phonebook gives the users whose phone is in the caller's phone book (with the
	 * phone); sina or tencent the users bound to it (with their openid).
	 */
	JSONData thirdPartyFriends(Request request) {
		User me = users.caller(request);
		if (me == null) {
			return Users.noUser();
		}
		String party = request.get("thirdparty");
		Set<String> book = phonebooks.containsKey(me.getUid()) ? phonebooks.get(me.getUid())
				: Collections.<String>emptySet();
		List<User> found = new ArrayList<User>();
		for (User user : users.all()) {
			String openid = party.equals("sina") ? user.getThirdparty().getSina()
					: party.equals("tencent") ? user.getThirdparty().getTencent() : "0";
			if (user == me) {
				continue;
			} else if (party.equals("phonebook") && book.contains(user.getCellphone())) {
				User view = users.view(user, me.getUid());
				view.setCellphone(user.getCellphone());
				found.add(view);
			} else if (!"0".equals(openid)) {
				User view = users.view(user, me.getUid());
				view.setOpenid(openid);
				found.add(view);
			}
		}
		return Reply.ok("", found);
	}

	/**
	 * gpsusers: records the caller's position (gps, "longitude,latitude"), then the others with a
	 * position, nearest first, filtered by gender (-1 any), relation (friend: 1 followed, 2 fans,
	 * 3 friends, 4 friends of friends), position age (gpstime: 1 15 minutes, 2 an hour, 3 three
	 * hours, 4 three days) and, for type 1, a wish in common with wishIds.
	 */
	JSONData nearby(Request request) {
		final User me = users.caller(request);
		if (me == null) {
			return Users.noUser();
		}
		if (Users.position(request.get("gps")) != null) {
			me.setGps(request.get("gps"));
			me.setGpstime(System.currentTimeMillis() / 1000);
		}
		long[] ages = { 0, 15 * 60, 3600, 3 * 3600, 3 * 86400 };
		int age = Integer.parseInt(request.get("gpstime", "0"));
		long since = age > 0 && age < ages.length ? System.currentTimeMillis() / 1000 - ages[age] : 0;
		List<String> wishIds = Arrays.asList(request.get("wishIds", "0").split(","));
		List<User> found = new ArrayList<User>();
		for (User user : users.all()) {
			if (user == me || Users.position(user.getGps()) == null || user.getGpstime() < since) {
				continue;
			}
			String gender = request.get("gender", "-1");
			if (!gender.equals("-1") && !gender.equals(user.getGender())) {
				continue;
			}
			User view = users.view(user, me.getUid());
			if (!related(request.get("friend", "0"), me, view) || "1".equals(request.get("type"))
					&& !sharesWish(user, wishIds)) {
				continue;
			}
			found.add(view);
		}
		Collections.sort(found, new Comparator<User>() {
			@Override
			public int compare(User a, User b) {
				return Double.compare(Users.metres(me.getGps(), a.getGps()), Users.metres(me.getGps(), b.getGps()));
			}
		});
		return Reply.page(found, request.page());
	}

	/** Whether the viewed user stands in the asked relation to me. */
	boolean related(String relation, User me, User view) {
		if (relation.equals("1")) {
			return view.isFollowed();
		} else if (relation.equals("2")) {
			return users.follows(view.getUid(), me.getUid());
		} else if (relation.equals("3")) {
			return view.getRelationType() == 1;
		} else if (relation.equals("4")) {
			return view.getRelationType() == 2;
		}
		return true;
	}

	static boolean sharesWish(User user, List<String> wishIds) {
		for (Wish wish : user.getWishList()) {
			if (wishIds.contains(wish.getId())) {
				return true;
			}
		}
		return false;
	}
}
