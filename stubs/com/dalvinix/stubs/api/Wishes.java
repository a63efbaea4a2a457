// Part of the stand-in replacement for the maker's HTTP API, run on this machine (see the README).
package com.dalvinix.stubs.api;

import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.common.WishPic;
import com.dalvinix.core.model.common.WishTime;
import com.dalvinix.core.model.common.WishVerb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server replacement: the wish catalogue that the app syncs (eight root
 * categories, two wishes each, the times a wish can take; the app bundles the same catalogue in
 * src/main/assets/wish/), hot wishes counted from the wishes the
 * users have picked, and one picture per wish.
 */
final class Wishes {

	/** The catalogue's version; the app sends the version it holds and gets what is newer. */
	static final String VERSION = "1";

	private static final String[][] CATALOGUE = {
			{ "1", "运动", "跑步", "打球" }, { "2", "玩乐", "唱歌", "桌游" },
			{ "3", "休闲", "喝茶", "看电影" }, { "4", "旅行", "周边游", "自驾游" },
			{ "5", "兴趣", "摄影", "音乐" }, { "6", "学习", "自习", "外语" },
			{ "7", "美食", "聚餐", "烧烤" }, { "8", "其他", "聊天", "逛街" } };

	private static final String[][] TIMES = { { "1", "今天", "1" }, { "2", "明天", "1" },
			{ "3", "本周末", "2" }, { "4", "随时", "3" } };

	private final Map<String, Wish> wishes = new LinkedHashMap<String, Wish>();
	private final List<WishTime> times = new ArrayList<WishTime>();
	private final Users users;

	Wishes(Users users) {
		this.users = users;
		// id 0 carries the version of the whole set and is never shown
		Wish version = wish("0", "-1", "version", 0);
		version.setIsDel(1);
		for (String[] root : CATALOGUE) {
			wish(root[0], "0", root[1], Integer.parseInt(root[0])).setIsNode(1);
			for (int i = 2; i < root.length; i++) {
				Wish wish = wish(root[0] + "00" + (i - 1), root[0], root[i], i - 1);
				wish.setTitles(Collections.singletonList(verb(wish)));
			}
		}
		times.add(time("0", "请选择时间", "0", "0"));
		for (String[] t : TIMES) {
			times.add(time(t[0], t[1], t[2], t[0]));
		}
	}

	private Wish wish(String id, String pid, String name, int order) {
		Wish wish = new Wish();
		wish.setId(id);
		wish.setPid(pid);
		wish.setName(name);
		wish.setAlias(name);
		wish.setwOrder(order);
		wish.setVerb("去");
		wish.setVerbs("去");
		wish.setKeyWords(name);
		wish.setTimeKind("1,2,3");
		wish.setDefaultTimeId("1");
		wish.setTimeName("今天");
		wish.setNodeKey(name.substring(0, 1));
		wish.setVersionTime(VERSION);
		wishes.put(id, wish);
		return wish;
	}

	/** The phrase a chosen wish is shown with, e.g. 去跑步. */
	private static WishVerb verb(Wish wish) {
		WishVerb verb = new WishVerb();
		verb.setId(wish.getId());
		verb.setWishId(wish.getId());
		verb.setVerbs(wish.getVerb() + wish.getName());
		verb.setSubject(wish.getName());
		verb.setVersionTime(VERSION);
		return verb;
	}

	private static WishTime time(String id, String name, String kind, String order) {
		WishTime time = new WishTime();
		time.setTimeId(id);
		time.setTimeName(name);
		time.setKind(kind);
		time.setOrder(order);
		time.setVersionTime(VERSION);
		return time;
	}

	/** The name of a preset time, or the server's empty value "0" for none. */
	static String timeName(String timeId) {
		for (String[] t : TIMES) {
			if (t[0].equals(timeId)) {
				return t[1];
			}
		}
		return "0";
	}

	/** The wishes that a comma-separated id list names, unknown ids left out. */
	List<Wish> byIds(String ids) {
		List<Wish> list = new ArrayList<Wish>();
		for (String id : ids.split(",")) {
			Wish wish = wishes.get(id.trim());
			if (wish != null && wish.getIsDel() == 0 && !"0".equals(wish.getPid())) {
				list.add(wish);
			}
		}
		return list;
	}

	private static boolean newer(String version, String than) {
		try {
			return Long.parseLong(version) > Long.parseLong(than);
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/** getnew: the wishes newer than versionTime. */
	JSONData newWishes(Request request) {
		List<Wish> list = new ArrayList<Wish>();
		for (Wish wish : wishes.values()) {
			if (newer(wish.getVersionTime(), request.get("versionTime", "0"))) {
				list.add(wish);
			}
		}
		return Reply.ok("", list);
	}

	/** gettime: the wish times newer than versionTime. */
	JSONData newTimes(Request request) {
		List<WishTime> list = new ArrayList<WishTime>();
		for (WishTime time : times) {
			if (newer(time.getVersionTime(), request.get("versionTime", "0"))) {
				list.add(time);
			}
		}
		return Reply.ok("", list);
	}

	/**
	 * gethotwishs: the wishes the most users picked; type 0 gives the three that a new user starts
	 * with (a user keeps at most three), any other type a page of them.
	 */
	JSONData hotWishes(Request request) {
		final Map<String, Integer> counts = new HashMap<String, Integer>();
		for (User user : users.all()) {
			for (String id : user.getWishIds()) {
				Integer count = counts.get(id);
				counts.put(id, count == null ? 1 : count + 1);
			}
		}
		String type = request.get("type", "0");
		List<Wish> list = new ArrayList<Wish>();
		for (Wish wish : wishes.values()) {
			boolean leaf = wish.getIsDel() == 0 && !"0".equals(wish.getPid());
			if (leaf) {
				list.add(wish);
			}
		}
		Collections.sort(list, new Comparator<Wish>() {
			@Override
			public int compare(Wish a, Wish b) {
				Integer ca = counts.containsKey(a.getId()) ? counts.get(a.getId()) : 0;
				Integer cb = counts.containsKey(b.getId()) ? counts.get(b.getId()) : 0;
				return cb.compareTo(ca);
			}
		});
		int size = type.equals("0") ? 3 : Reply.PAGE_SIZE;
		return Reply.ok("", list.subList(0, Math.min(list.size(), size)));
	}

	/** getwishpics: the wish's picture (served as a placeholder under wishes/{id}/). */
	JSONData pictures(Request request) {
		Wish wish = wishes.get(request.get("wishId"));
		if (wish == null) {
			return Reply.ok("");
		}
		WishPic pic = new WishPic();
		pic.setId(wish.getId());
		pic.setPicname("1.png");
		return Reply.ok("", pic);
	}
}
