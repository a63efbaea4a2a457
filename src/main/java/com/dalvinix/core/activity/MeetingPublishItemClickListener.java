/*
 * Handles taps in the publish screen's label grid. Position 0 opens the custom-label dialog while
 * the label adapter is not full. Every other tap, including position 0 once the adapter is full,
 * toggles the tag at that position.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class MeetingPublishItemClickListener implements
		OnItemClickListener {
	final MeetingPublishActivity activity;

	MeetingPublishItemClickListener(MeetingPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 自定义标签
		if (position == 0 && !activity.labelAdapter.isFull()) {
			MeetingPublishActivity.showLabelEditDialog(activity);
		} else {
			activity.labelAdapter.toggleTag(position);
		}
	}
}
