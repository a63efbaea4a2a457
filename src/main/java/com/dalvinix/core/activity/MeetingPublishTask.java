/*
 * Background task that publishes a meeting wish and then opens the supplement screen. run builds
 * the request Bundle from activity fields: title, wish id, picture, optional voice, optional
 * target user, selected tags and default time id. It posts the request through ForumApi and keeps
 * the returned ForumList on the activity. after caches the first forum locally, passes it to
 * MeetingSupplementActivity, and switches on the user's relation setting if it was off. after
 * always shows the result message and closes the progress dialog.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.ForumApi;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.model.common.UserSetting;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Utils;

final class MeetingPublishTask extends Task {
    final MeetingPublishActivity activity;

    MeetingPublishTask(MeetingPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void before() {
    }

    @Override
    public final String run(Bundle... bundle) {
        // The bundle argument is not read; every parameter comes from the activity.
        Bundle params = new Bundle();
        params.putString("slogan", "");
        params.putString("title", this.activity.wishContent.getText().toString());
        params.putString("wishId", this.activity.wish.getId());
        params.putInt("deadline", 0);
        params.putString("permission", "0");
        params.putString("gps", UserSession.getInstance().getLocation());

        // 本地图片传上传后的文件名(上传失败则不传图片)，网络图片传地址中的文件名
        if (TextUtils.isEmpty(this.activity.imagePath) || this.activity.imagePath.startsWith("file:///") && this.activity.forumId == null) {
            params.putString("wishpic", "");
        } else if (this.activity.imagePath.startsWith("file:///")) {
            params.putString("pictype", "1");
            // For a local image, forumId holds the uploaded file name that
            // MeetingPublishUploadTask stored.
            params.putString("wishpic", this.activity.forumId);
        } else {
            // For a network image only the text after the last slash is sent, so a path ending in
            // /a/b/pic.jpg gives pic.jpg.
            params.putString("wishpic", this.activity.imagePath.substring(this.activity.imagePath.lastIndexOf("/") + 1,
                    this.activity.imagePath.length()));
            params.putString("pictype", "0");
        }

        // Voice fields are sent only when a recording path exists.
        if (!TextUtils.isEmpty(this.activity.audioPath)) {
            params.putString("Filedata", this.activity.audioPath);
            params.putString("speechDuration", this.activity.audioLength);
        }

        String forUid = null;
        if (this.activity.user != null) {
            forUid = this.activity.user.getUid();
        }
        // forUid is added only when a target user with a non-empty uid is set.
        if (!TextUtils.isEmpty(forUid)) {
            params.putString("forUid", forUid);
        }

        params.putString("tags", this.activity.labelAdapter.getSelectedTags());

        params.putString("timeId", this.activity.wish.getDefaultTimeId());

        // The result is kept on the activity because after() reads it from there rather than from
        // its argument.
        this.activity.forumList = (ForumList) ForumApi.getInstance().postForum(params);
        return this.activity.forumList.getMessage();
    }

    @Override
    public final void after(String result) {
        Bundle bundle = new Bundle();
        // Success is judged by the presence of a first forum, not by a response code.
        if (this.activity.forumList != null && this.activity.forumList.first() != null) {
            Forum forum = this.activity.forumList.first();
            forum.setUser(UserSession.getInstance().getUser());
            ForumDBOperator.getInstance().insertOrReplaceForum(forum);
            // Besides the forum row, a relation entry is stored under the forum id together with
            // its deadline.
            ForumDBOperator.getInstance().insertForumRelation(forum.getId(), forum.getDeadline());
            bundle.putString("forum", Utils.json(this.activity.forumList.get(0)));
            bundle.putString("content", this.activity.content);
            SysApplication.startActivity(this.activity.context, MeetingSupplementActivity.class, true, bundle);

            UserSetting userSetting = UserSession.getInstance().getUser().getSetting();
            // The setting is saved only when it actually changes from off to on.
            if (!userSetting.isRelationOn()) {
                userSetting.setRelationOn(true);
                UserSession.getInstance().saveSetting(userSetting);
            }
        }
        // The toast and closeProgress run on both the success and the failure path.
        ToastUtils.show(this.activity.context, result);
        DialogHelper.closeProgress();
    }
}
