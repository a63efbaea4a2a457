/*
 * Toggles the invite state of a tapped friend row in the user search list.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.dalvinix.core.R;
import com.dalvinix.core.model.Friend;

final class SearchUserItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final SearchUserActivity activity;

	SearchUserItemClickListener(SearchUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position indexes matchedFriends, the filtered list being shown.
		Friend f = activity.matchedFriends.get(position);
		// Taps on friends already joined are ignored.
		if (!f.isJoined()) {
			// The state lives under the friend's temp tag, so it survives refiltering.
			activity.checkedStates[f.getTempTag()] = !activity.checkedStates[f.getTempTag()];
			// Updates the row's checkbox directly instead of redrawing the whole list.
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.yaoqing_btn_bar);
			checkBox.setChecked(activity.checkedStates[f.getTempTag()]);
		}
	}
}
