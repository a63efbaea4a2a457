/*
 * Jumps the friend list to the first row of the section for the picked letter, using only the
 * first character of the letter string.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.view.LetterChangeListener;

/**
 * 字母选择监听
 */
class SectionSelectListener implements LetterChangeListener {

	final MeetingBroadcastFriendActivity activity;
	
	SectionSelectListener(MeetingBroadcastFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLetterChanged(String s) {
		int position = activity.friendAdapter.getPositionForSection(s.charAt(0));
		activity.userListView.setSelection(position);
	}

}
