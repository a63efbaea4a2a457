/*
 * Opens the profile of the user behind a tapped reminder. The adapter item at that position is
 * read as a SystemRemindMessage, and its simple user's uid is passed to UserInfoActivity as the
 * "userId" extra.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.model.im.SystemRemindMessage;

final class RemindItemClickListener implements AdapterView.OnItemClickListener {
	final RemindMessageActivity activity;

	RemindItemClickListener(RemindMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SystemRemindMessage msg = (SystemRemindMessage) this.activity.adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("userId", msg.getSimpleUser().getUid());
        SysApplication.startActivity(this.activity.context, UserInfoActivity.class, bundle);
	}
}
