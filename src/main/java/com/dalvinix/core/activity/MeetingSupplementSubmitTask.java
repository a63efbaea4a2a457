/*
 * Saves edits made on the supplement screen. before shows a progress dialog, run builds a Bundle
 * of fields and posts it with saveForum, and after shows the server message and, on code 0,
 * updates the cached forum and leaves the screen. params and result are filled by run and read by
 * after, so after depends on run having completed.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.utils.BroadCastUtils;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

import java.util.Set;

/**
 * Sends only the fields that changed, or were empty before, then on success copies the sent values
 * into the local forum.
 */
final class MeetingSupplementSubmitTask extends Task {

    final MeetingSupplementActivity activity;

    /**
     * Holds exactly the keys run chose to send; after iterates over it to update the local forum.
     */
    Bundle params = new Bundle();
    ForumList result;

    MeetingSupplementSubmitTask(MeetingSupplementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void before() {
        DialogHelper.showProgress(activity.context, activity.getString(R.string.meeting_operate_loading));
    }

    @Override
    public String run(Bundle... supplements) {
        if (activity.isPermissionChanged()) {
            params.putString("permission", String.valueOf(activity.permissionValue));
        }
        // gps is sent whenever a point was chosen, longitude first: longitude 116.4 and latitude
        // 39.9 give "116.4,39.9".
        if (activity.geoPoint != null) {
            params.putString("gps", activity.geoPoint.longitude + "," + activity.geoPoint.latitude);
        }
        // The place is also sent when the stored forum had none, even if locationName did not
        // change.
        if (activity.isPlaceChanged() || TextUtils.isEmpty(activity.originalForum.getGatherPlace())) {
            params.putString("gatherPlace", activity.locationName);
        }
        // A voice file is sent only while speechPath is set; deleting the recording clears it.
        if (activity.speechPath != null && activity.hasNewSpeech()) {
            params.putString("Filedata", activity.speechPath);
            params.putString("speechDuration", activity.voiceDuration.getText().toString());
        }
        if (activity.isLimitChanged()) {
            params.putString("limit", String.valueOf(activity.peopleLimit));
        }
        if (activity.isTimeChanged()) {
            params.putString("timeId", String.valueOf(activity.timeId));

            // Custom time ids send the chosen time in whole seconds, so 1234567 ms gives "1234";
            // preset ids send "0".
            if (MeetingSupplementActivity.isCustomTimeId(activity.timeId)) {
                params.putString("deadline", String.valueOf(activity.timeMillis / 1000));
            } else {
                params.putString("deadline", "0");
            }

            // visible is added only alongside a time change.
            if (activity.forumVisibility) {
                params.putString("visible", "1");
            }
        }

        // Tags, like the place, are sent when they were empty before as well as when they changed.
        if (TextUtils.isEmpty(activity.originalForum.getTags()) || activity.isTagsChanged()) {
            params.putString("tags", activity.labelText.getText().toString());
        }

        result = ForumApi.getInstance().saveForum(activity.forum.getId(), params);
        return result.getMessage();
    }

    @Override
    public void after(String rst) {
        ToastUtils.show(activity.context, rst);
        DialogHelper.closeProgress();
        // A non-zero code stops here after the toast, so the local forum keeps its old values.
        if (result.getCode().intValue() != 0) {
            return;
        }

        // Only keys put above are present, so only sent fields are copied back; speech, its
        // length and deadline come from the server reply.
        Set<String> set = params.keySet();
        for (String key : set) {
            if (!"id".equals(key) && !"mid".equals(key)) {
                // Numeric fields are parsed back from the strings run put, so permission "1"
                // becomes 1.
                if (key.equals("gps")) {
                    activity.forum.setGps(params.getString("gps"));
                } else if (key.equals("permission")) {
                    activity.forum.setPermission(Integer.parseInt(params.getString("permission")));
                } else if (key.equals("gatherPlace")) {
                    activity.forum.setGatherPlace(params.getString("gatherPlace"));
                } else if (key.equals("limit")) {
                    activity.forum.setLimit(Integer.parseInt(params.getString("limit")));
                } else if (key.equals("timeId")) {
                    // The gather time is copied from the displayed time text, not from the timeId
                    // that was sent.
                    activity.forum.setGatherTime(activity.timeText.getText().toString());
                } else if (key.equals("tags")) {
                    activity.forum.setTags(params.getString("tags"));
                } else if (key.equals("speechDuration")) {
                    activity.forum.setSpeechDuration(result.first().getSpeechDuration());
                } else if (key.equals("Filedata")) {
                    activity.forum.setSpeech(result.first().getSpeech());
                } else if (key.equals("deadline")) {
                    activity.forum.setDeadline(result.first().getDeadline());
                }
            }
        }
        // The current user is set before the forum is written to the local cache.
        activity.forum.setUser(UserSession.getInstance().getCurrentUser());
        ForumDBOperator.getInstance().insertOrReplaceForum(activity.forum);

        // With forumInfoTag set, the edit is broadcast and the screen finishes; otherwise
        // openMeetingInfo runs, as in the back listener.
        if (activity.forumInfoTag) {
            BroadCastUtils.sendBroadCast(activity.context, "android.intent.action.MEETING_EDIT_ACTION");
            activity.finish();
        } else {
            activity.openMeetingInfo();
        }
    }
}
