/*
 * Wraps a Wish with a sort key taken from its node key, using "#" when that key is empty, and
 * orders wishes by plain string comparison of the keys.
 */
package com.dalvinix.core.model;

import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.utils.Tool;

public class SortWish implements Comparable<SortWish> {
	private Wish wish;
	private String sortLetters;

	/**
	 * Delegates to setWish so the key is derived at construction.
	 */
	public SortWish(Wish wish) {
		this.wish = wish;
		setWish(wish);
	}

	/**
	 * In string order "#" comes before uppercase letters, so here "#" wishes sort first.
	 */
	@Override
	public int compareTo(SortWish another) {
		return getSortLetters().compareTo(another.getSortLetters());
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public Wish getWish() {
		return wish;
	}

	/**
	 * Overrides the derived key directly. A later setWish recomputes it.
	 */
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setWish(Wish wish) {
		this.wish = wish;
		String nodeKey = wish.getNodeKey();
		if (!Tool.isEmpty(nodeKey))
			setSortLetters(nodeKey);
		else
			setSortLetters("#");
	}
}
