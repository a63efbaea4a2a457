/*
 * Opens MeetingInfoActivity for the tapped row of the ended-meetings list, with the Forum's id and
 * its JSON form as intent extras.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.utils.Utils;

final class MeetingEndListItemClick implements AdapterView.OnItemClickListener {
	final MeetingEndListActivity activity;

	MeetingEndListItemClick(final MeetingEndListActivity meetingEndListActivity) {
		this.activity = meetingEndListActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The adapter's item at this position is cast to Forum, so any other item type throws
		// ClassCastException.
		Forum forum = (Forum) activity.adapter.getItem(position);
		Intent intent = new Intent(activity.context, MeetingInfoActivity.class);
		intent.putExtra("forumId", forum.getId());
		intent.putExtra("forum", Utils.json(forum));
		activity.startActivity(intent);
	}
}
