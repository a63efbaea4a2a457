/*
 * Submits the feedback text together with the selected recipients. before shows a progress dialog,
 * and run builds the request and keeps the reply in response. after closes the dialog, then
 * finishes the activity on code 0 or shows the returned message.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

final class FeedbackSubmitTask extends Task {
    final FeedbackActivity activity;

    FeedbackSubmitTask(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void before() {
        super.before();
        DialogHelper.showProgress(activity.context, "正在提交中……");
    }

    @Override
    public final String run(Bundle... _args) {
        StringBuilder builder = new StringBuilder();
        // Each uid is followed by a comma, so uids 5 and 9 give "5,9,". An empty selection sends
        // an empty string.
        for (int i = 0; i < activity.items.size(); i++) {
            builder.append(((ChatUser) activity.items.get(i)).getUid() + ",");
        }
        Bundle p = new Bundle();
        p.putString("content", activity.suggestInput.getText().toString());
        p.putString("toUids", builder.toString());
        UserApi2.getInstance();
        response = UserApi2.sendFeedback(p);
        return response.getMessage();
    }

    /**
     * Written by run and read by after, so after depends on run having completed.
     */
    private JSONData response;

    @Override
    public final void after(String _msg) {
        super.after(_msg);
        DialogHelper.closeProgress();
        if (response.getCode().intValue() == 0) {
            ToastUtils.show(activity.context, "亲，我们会尽快处理");
            activity.finish();
        } else {
            ToastUtils.show(activity.context, _msg);
        }
    }
}
