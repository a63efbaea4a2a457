/*
 * Tag grid click handler. The first cell opens the add-tag dialog unless the tag adapter is full;
 * every other cell, and the first cell when the adapter is full, toggles that tag.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class MeetingLabelCharmItemClickListener implements OnItemClickListener {
	final MeetingLabelCharmActivity activity;

	MeetingLabelCharmItemClickListener(MeetingLabelCharmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		if (i == 0 && !activity.tagAdapter.isFull()) {
			MeetingLabelCharmActivity.showAddTagDialog(activity);
		} else {
			activity.tagAdapter.toggleTag(i);
		}
	}
}
