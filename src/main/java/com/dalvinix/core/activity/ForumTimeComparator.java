/*
 * Orders forums for BisMeetingActivity.loadForums; both arguments are cast to Forum.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.model.common.Forum;

import java.util.Comparator;

final class ForumTimeComparator implements Comparator {
	final BisMeetingActivity activity;
	
	ForumTimeComparator(BisMeetingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reversed operands give descending order: for ctimes 5 and 9, 9 compareTo 5 is positive, so
	 * the ctime-9 forum sorts first.
	 */
	@Override
	public final int compare(Object lhs, Object rhs) {
		Forum leftForum = (Forum) lhs;
		Forum rightForum = (Forum) rhs;
		// Sorts newest first by ctime.
		return Long.valueOf(rightForum.getCtime()).compareTo(
				                           Long.valueOf(leftForum.getCtime()));
	}
}
