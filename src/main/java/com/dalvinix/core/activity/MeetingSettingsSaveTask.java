/*
 * Saves MeetingSettingsActivity's three switches through ForumApi.updateSetting in an AsyncTask.
 * On code 0, it mirrors them into the Forum's setting and the local database.
 */
package com.dalvinix.core.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.cache.ForumDBOperator;

final class MeetingSettingsSaveTask extends AsyncTask {
	final MeetingSettingsActivity activity;

	MeetingSettingsSaveTask(final MeetingSettingsActivity meetingSettingsActivity) {
		this.activity = meetingSettingsActivity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Bundle bundle = new Bundle();
		bundle.putString("privateJoin", activity.privateSwitch.isChecked() ? "1" : "0");
		// The message and apply switches are sent inverted, so checked sends "0" and unchecked
		// sends "1". privateJoin sends the checked state unchanged.
		bundle.putString("messageOn", activity.messageSwitch.isChecked() ? "0" : "1");
		bundle.putString("applyOn", activity.applySwitch.isChecked() ? "0" : "1");
		bundle.putString("id", activity.forum.getId());
		return ForumApi.getInstance().updateSetting(bundle).getCode().intValue() == 0 ? Boolean.valueOf(true) : Boolean
				.valueOf(false);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		boolean bool = true;
		Boolean bo = (Boolean) obj;
		super.onPostExecute(bo);
		if (bo) {
			activity.forum.getSetting().setPrivateJoin(activity.privateSwitch.isChecked());
			// The stored settings use the same inversion; for example, a checked apply switch sets
			// applyOn to false, matching the "0" that was sent.
			activity.forum.getSetting().setMessageOn(activity.messageSwitch.isChecked() ? false : true);
			if (activity.applySwitch.isChecked()) {
				bool = false;
			}
			activity.forum.getSetting().setApplyOn(bool);
			ForumDBOperator.getInstance().updateForum(activity.forum);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
