/*
 * Opens MeetingInfoActivity for a tapped meeting history row, passing the Forum's id and JSON in a
 * Bundle through SysApplication.startActivity.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.utils.Utils;

final class MeetingHistoryItemClick implements AdapterView.OnItemClickListener {
	final MeetingHistoryActivity activity;

	MeetingHistoryItemClick(final MeetingHistoryActivity meetingHistoryActivity) {
		this.activity = meetingHistoryActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The Forum comes from activity.forums, not the adapter, so position must index that list
		// directly.
		Forum forum = activity.forums.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("forumId", forum.getId());
		bundle.putString("forum", Utils.json(forum));
		SysApplication.startActivity(activity.context, MeetingInfoActivity.class, bundle);
	}
}
