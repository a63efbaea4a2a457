/*
 * Removes the forum's voice note. The background step saves an empty speech and a duration of "0"
 * through ForumApi. On a zero reply code the UI step applies the same values to the local forum,
 * stores it, broadcasts the edit action and hides the voice views.
 */
package com.dalvinix.core.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.utils.BroadCastUtils;

final class MeetingSupplementCancelSpeechTask extends AsyncTask<Object, Object, Boolean> {

    final MeetingSupplementActivity activity;

    MeetingSupplementCancelSpeechTask(MeetingSupplementActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        Bundle bundle = new Bundle();
        bundle.putString("speech", "");
        bundle.putString("speechDuration", "0");
        ForumList forumList = ForumApi.getInstance().saveForum(activity.forum.getId(), bundle);
        // A reply code of 0 means the save succeeded; any other code leaves local state untouched.
        return forumList.getCode().intValue() == 0;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            activity.forum.setSpeech("");
            activity.forum.setSpeechDuration("0");
            ForumDBOperator.getInstance().insertOrReplaceForum(activity.forum);
            BroadCastUtils.sendBroadCast(activity.context, "android.intent.action.MEETING_EDIT_ACTION");
            activity.setVoiceVisible(false);
        }
    }
}
