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
 * categories, two wishes each with its phrase, the start of a sentence for it and its labels, the
 * times a wish can take; the app bundles the same catalogue in src/main/assets/wish/), hot
 * wishes counted from the wishes the users have picked, and one picture per wish.
 */
final class Wishes {

	/** The catalogue's version; the app sends the version it holds and gets what is newer. */
	static final String VERSION = "1";

	/** Each root's id and name, then per wish its name, phrase, start of a sentence and labels. */
	private static final String[][] CATALOGUE = {
			{ "1", "运动", "跑步", "去跑步", "有人一起", "晨跑,夜跑,马拉松", "打球", "去打球", "找几个人", "篮球,羽毛球,足球" },
			{ "2", "玩乐", "唱歌", "去唱歌", "约上朋友", "KTV,麦霸,老歌", "桌游", "玩桌游", "周末来", "狼人杀,三国杀,桌游吧" },
			{ "3", "休闲", "喝茶", "去喝茶", "下午一起", "茶馆,下午茶,功夫茶", "看电影", "去看电影", "今晚一起", "新片,影院,爆米花" },
			{ "4", "旅行", "周边游", "去周边游", "周末结伴", "爬山,农家乐,露营", "自驾游", "去自驾游", "约几个人开车", "拼车,长途,看风景" },
			{ "5", "兴趣", "摄影", "去拍照", "带上相机", "人像,风景,扫街", "音乐", "听音乐会", "找个伴一起", "古典,乐队,现场" },
			{ "6", "学习", "自习", "去自习", "约个学伴", "图书馆,考研,自习室", "外语", "练口语", "找人一起", "英语,日语,口语角" },
			{ "7", "美食", "聚餐", "去聚餐", "下班一起", "火锅,自助餐,探店", "烧烤", "去吃烧烤", "晚上约着", "撸串,啤酒,夜宵" },
			{ "8", "其他", "聊天", "聊聊天", "找个人", "谈心,交友,吐槽", "逛街", "去逛街", "周末一起", "购物,商场,夜市" } };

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
			for (int i = 2; i < root.length; i += 4) {
				Wish wish = wish(root[0] + "00" + (i + 2) / 4, root[0], root[i], (i + 2) / 4);
				wish.setVerb(root[i + 1]);
				wish.setVerbs(root[i + 1]);
				wish.setTags(root[i + 3]);
				wish.setTitles(Collections.singletonList(verb(wish, root[i + 2])));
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

	/** The phrase a chosen wish is shown with, e.g. 去跑步, after the start of its sentence (subject). */
	private static WishVerb verb(Wish wish, String subject) {
		WishVerb verb = new WishVerb();
		verb.setId(wish.getId());
		verb.setWishId(wish.getId());
		verb.setVerbs(wish.getVerb());
		verb.setSubject(subject);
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
