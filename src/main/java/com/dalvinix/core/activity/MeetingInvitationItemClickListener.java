/*
 * Tapping a friend row that has not joined toggles its checkbox, and the row's check listener
 * records the change. It then rebuilds selectedUsers from checkedStates and hands the result to
 * the photo adapter. Rows for joined users ignore taps.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;

import com.dalvinix.core.R;
import com.dalvinix.core.model.FilterUser;

final class MeetingInvitationItemClickListener implements OnItemClickListener {
    final MeetingInvitationActivity activity;

    MeetingInvitationItemClickListener(MeetingInvitationActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int i, long l) {
		 FilterUser user = activity.friendAdapter.getUser2(i);
		 if (!user.getUser().isJoin()) {
			 CheckBox userCheck = (CheckBox) view.findViewById(R.id.user_check);
			 userCheck.setChecked(!userCheck.isChecked());
			 
			 activity.selectedUsers.clear();
			 // The list is rebuilt from scratch in friends order, so the selection order follows
			 // the friends list and not the order of taps.
			 for (int index = 0; index < activity.friends.size(); index++) {
				 Boolean flag = activity.checkedStates.get(index);
				 if (flag != null && flag) {
					 activity.selectedUsers.add(activity.friends.get(index));
				 }
			 } 
			 activity.photoAdapter.setUsers(activity.selectedUsers);
		 }
    }
}
