/*
 * Wraps a User with the start and end offsets of a search key inside the user's name, and orders
 * wrappers by those offsets so earlier matches sort first.
 */
package com.dalvinix.core.model;

import com.dalvinix.core.model.common.User;

public class FilterUser implements Comparable<FilterUser> {
	private User mUser;
	private int start;
	private int end;

	public FilterUser(User user) {
		mUser = user;
	}

	public int getEndIndex() {
		return end;
	}

	public int getStartIndex() {
		return start;
	}

	public User getUser() {
		return mUser;
	}

	public void setEndIndex(int end) {
		this.end = end;
	}

	/**
	 * For name "Alice" and key "li", start becomes 1 and end 3 (exclusive). If the name lacks the
	 * key, both offsets keep their earlier values, which are 0 for a new wrapper. Needs a non-null
	 * name and key.
	 */
	public void setFilterKey(String key) {
		String name = mUser.getName();
		if (name.contains(key)) {
			start = name.indexOf(key);
			end = start + key.length();
		}
	}

	public void setStartIndex(int start) {
		this.start = start;
	}

	public void setUser(User user) {
		mUser = user;
	}

	/**
	 * Compares by start offset, then by end offset. Equal spans give 0.
	 */
	@Override
	public int compareTo(FilterUser another) {
		if (start < another.getStartIndex()) {
			return -1;
		} else if (start > another.getStartIndex()) {
			return 1;
		} else {
			if (end < another.getEndIndex()) {
				return -1;
			} else if (end > another.getEndIndex()) {
				return 1;
			} else {
				return 0;
			}
		}
	}
}
