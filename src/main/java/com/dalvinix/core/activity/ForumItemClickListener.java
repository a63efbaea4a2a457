/*
 * Opens MeetingInfoActivity for a tapped row in BisMeetingActivity's forum list. The Forum at that
 * position in the activity's adapter is sent both as its id under "forumId" and as JSON from
 * Utils.json under "forum".
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.utils.Utils;

final class ForumItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final BisMeetingActivity activity;

	ForumItemClickListener(BisMeetingActivity bisMeetingActivity) {
		activity = bisMeetingActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int i,
			long l) {
		Forum forum = (Forum) activity.adapter.getItem(i);
		Intent intent = new Intent(activity.context,
				com.dalvinix.core.activity.MeetingInfoActivity.class);
		intent.putExtra("forumId", forum.getId());
		intent.putExtra("forum", Utils.json(forum));
		activity.startActivity(intent);
	}
}
