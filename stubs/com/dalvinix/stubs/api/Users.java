// Part of the stand-in replacement for the maker's HTTP API, run on this machine (see the README).
package com.dalvinix.stubs.api;

import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.common.User;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the API server replacement: the accounts kept in memory, who follows whom, and each
 * account as one viewer sees it (relation, distance, counts; phone and password only to itself).
 */
final class Users {

	static final Gson GSON = new Gson();

	private final Map<String, User> users = new LinkedHashMap<String, User>();
	/** uid to the uids it follows, in the order followed. */
	private final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
	private int nextUid = 10001;
	/** Set by the server once both exist: the meeting count shown on a profile. */
	Meetings meetings;
	/** Set by the server: the system notices that the actions send. */
	Notices notices;

	/** A uid no account has yet. */
	String newUid() {
		return String.valueOf(nextUid++);
	}

	User create(String uid) {
		User user = new User();
		user.setUid(uid);
		user.setCtime(now());
		user.setMtime(now());
		user.setThumbSuffix("_s");
		user.setPhotos(new ArrayList<String>());
		users.put(user.getUid(), user);
		return user;
	}

	User get(String uid) {
		return users.get(uid);
	}

	Iterable<User> all() {
		return users.values();
	}

	User byPhone(String cellphone) {
		for (User user : users.values()) {
			if (user.getCellphone().equals(cellphone)) {
				return user;
			}
		}
		return null;
	}

	/** The user the request's mid names, or null. */
	User caller(Request request) {
		return users.get(request.get("mid"));
	}

	static JSONData noUser() {
		return Reply.error(Reply.NO_USER, "用户不存在，请重新登录");
	}

	boolean follows(String uid, String other) {
		Set<String> set = follows.get(uid);
		return set != null && set.contains(other);
	}

	void follow(String uid, String other, boolean on) {
		Set<String> set = follows.get(uid);
		if (set == null) {
			follows.put(uid, set = new LinkedHashSet<String>());
		}
		if (on) {
			set.add(other);
		} else {
			set.remove(other);
		}
	}

	/** Newest first. */
	List<String> followees(String uid) {
		List<String> list = new ArrayList<String>(follows.containsKey(uid) ? follows.get(uid)
				: Collections.<String>emptySet());
		Collections.reverse(list);
		return list;
	}

	List<String> fans(String uid) {
		List<String> list = new ArrayList<String>();
		for (Map.Entry<String, Set<String>> entry : follows.entrySet()) {
			if (entry.getValue().contains(uid)) {
				list.add(entry.getKey());
			}
		}
		return list;
	}

	/** Those who follow uid back. */
	List<String> friends(String uid) {
		List<String> list = new ArrayList<String>();
		for (String other : followees(uid)) {
			if (follows(other, uid)) {
				list.add(other);
			}
		}
		return list;
	}

	/** The friend circle ("friendsters"): friends, then friends of friends. */
	List<String> circle(String uid) {
		List<String> list = friends(uid);
		for (String friend : friends(uid)) {
			for (String other : friends(friend)) {
				if (!other.equals(uid) && !list.contains(other)) {
					list.add(other);
				}
			}
		}
		return list;
	}

	/** A copy of the account as viewer sees it. */
	User view(User user, String viewer) {
		User copy = GSON.fromJson(GSON.toJson(user), User.class);
		copy.setPassword("0");
		String uid = user.getUid();
		if (!uid.equals(viewer)) {
			copy.setCellphone("0");
			copy.getThirdparty().setCellphone("0");
		}
		copy.setFollowCount(followees(uid).size());
		copy.setFanCount(fans(uid).size());
		copy.setPhotoCount(user.getPhotos() == null ? 0 : user.getPhotos().size());
		copy.setForumCount(meetings == null ? 0 : meetings.ongoingCount(uid));
		copy.setFollowed(follows(viewer, uid));
		copy.setNewFans(false);
		// 1 a friend, 2 a friend of a friend (relationUser: the friends in between)
		List<String> between = new ArrayList<String>();
		if (friends(viewer).contains(uid)) {
			copy.setRelationType(1);
		} else if (!uid.equals(viewer)) {
			for (String friend : friends(viewer)) {
				if (friends(friend).contains(uid)) {
					between.add(friend);
				}
			}
			copy.setRelationType(between.isEmpty() ? 0 : 2);
		}
		copy.setRelationUser(between);
		User me = users.get(viewer);
		copy.setDistance(me == null ? "0" : distance(me.getGps(), user.getGps()));
		copy.setFullInfo(true);
		return copy;
	}

	List<User> views(List<String> uids, String viewer) {
		List<User> list = new ArrayList<User>();
		for (String uid : uids) {
			if (users.containsKey(uid)) {
				list.add(view(users.get(uid), viewer));
			}
		}
		return list;
	}

	/** A new mtime, later than the last one even within the same second. */
	static void touch(User user) {
		long now = System.currentTimeMillis() / 1000;
		user.setMtime(String.valueOf(Math.max(now, Long.parseLong(user.getMtime()) + 1)));
	}

	static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** "longitude,latitude" as two numbers, or null. */
	static double[] position(String gps) {
		String[] parts = gps == null ? new String[0] : gps.split(",");
		try {
			return parts.length == 2 ? new double[] { Double.parseDouble(parts[0]),
					Double.parseDouble(parts[1]) } : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Great-circle metres between two "longitude,latitude" positions, -1 when one is unknown. */
	static double metres(String from, String to) {
		double[] a = position(from);
		double[] b = position(to);
		if (a == null || b == null) {
			return -1;
		}
		double lat1 = Math.toRadians(a[1]);
		double lat2 = Math.toRadians(b[1]);
		double h = Math.pow(Math.sin((lat1 - lat2) / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(a[0] - b[0]) / 2), 2);
		return 2 * Math.asin(Math.sqrt(h)) * 6378137;
	}

	/** As the app writes distances: metres below one kilometre, else kilometres. */
	static String distance(String from, String to) {
		double m = metres(from, to);
		if (m < 0) {
			return "0";
		}
		return m < 1000 ? Math.round(m) + "米" : String.format("%.1f公里", m / 1000);
	}
}
