/*
 * Tapping a selected user's photo deselects that user. Their check state becomes false, they are
 * removed from selectedUsers, and both the friend list and the selected photos are redrawn.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalvinix.core.model.common.User;

final class MeetingInvitationRemoveListener implements OnItemClickListener {
    final MeetingInvitationActivity activity;

    MeetingInvitationRemoveListener(MeetingInvitationActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int i, long l) {
    	User u = activity.selectedUsers.get(i);
    	// The friends index is needed because checkedStates is keyed by position in friends, not
    	// by position in selectedUsers.
    	int index = activity.friends.indexOf(u);
    	activity.checkedStates.put(index, false);
    	activity.selectedUsers.remove(i);
    	activity.friendAdapter.notifyDataSetChanged();
    	activity.photoAdapter.setUsers(activity.selectedUsers);
    }
}
