/*
 * Wraps a User with a key made from the uppercased pinyin initials of the name, plus a
 * one-character section letter, so users sort alphabetically with non-letter names grouped under
 * "#" at the end.
 */
package com.dalvinix.core.model;

import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.PinyinUtils;

public class SortUser implements Comparable<SortUser> {
	private User user;
	private String sortPinyin;
	private String sortLetters;

	/**
	 * Calls setUser to compute both sort keys. The field assignment is then repeated inside it.
	 */
	public SortUser(User user) {
		this.user = user;
		setUser(user);
	}

	/**
	 * When the section letters differ and one of them is "#", that user sorts last; for example,
	 * "#" against "A" returns 1. Otherwise the pinyin keys are compared, and equal keys fall back
	 * to comparing the raw names.
	 */
	@Override
	public int compareTo(SortUser e) {
		boolean sortLettersEquals = sortLetters.equals(e.getSortLetters());
		if (!sortLettersEquals && sortLetters.equals("#")) {
			return 1;
		} else if (!sortLettersEquals && e.getSortLetters().equals("#")) {
			return -1;
		} else if (!sortPinyin.equals(e.getSortPinyin())) {
			return getSortPinyin().compareTo(e.getSortPinyin());
		} else {
			return getUser().getName().compareTo(e.getUser().getName());
		}
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public String getSortPinyin() {
		return sortPinyin;
	}

	public User getUser() {
		return user;
	}

	/**
	 * Takes the first character of the uppercased initials. Anything outside A–Z, such as a digit,
	 * becomes "#". Needs a non-null name that yields at least one initial.
	 */
	public void setUser(User user) {
		this.user = user;
		sortPinyin = PinyinUtils.getPinYinHeadChar(user.getName())
				.toUpperCase();
		sortLetters = sortPinyin.substring(0, 1);
		if (!sortLetters.matches("[A-Z]"))
			sortLetters = "#";
	}
}
