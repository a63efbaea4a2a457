/*
 * Toggles the clicked friend row. It flips the row's checked flag in the adapter, adds or removes
 * the user at that position in the activity's selection, then refreshes the list and the selected
 * count.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * itemlistener
 */
class ItemToggleListener implements AdapterView.OnItemClickListener {

	final MeetingBroadcastFriendActivity activity;
	
	ItemToggleListener(MeetingBroadcastFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position with no stored flag counts as unchecked, so its first click stores true.
		activity.friendAdapter.checkedStates.put(position, !(activity.friendAdapter.checkedStates.get(position) == null ? false : activity.friendAdapter.checkedStates.get(position)));
		
		if (activity.selectedUsers.contains(activity.friendAdapter.sortUsers.get(position))) {
			activity.selectedUsers.remove(activity.friendAdapter.sortUsers.get(position));
		} else {
			activity.selectedUsers.add(activity.friendAdapter.sortUsers.get(position));
		}
		
		activity.friendAdapter.notifyDataSetChanged();
		activity.updateSelectedCount();
	}
	
}
