/*
 * Opens UserInfoActivity for the current chat partner on click, passing the partner's uid as the
 * serializable extra "userId" and starting it from the chat activity's context.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.SysApplication;

final class ChatUserInfoClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatUserInfoClickListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userId", this.activity.chatUser.getUid());
        SysApplication.startActivity(this.activity.context, UserInfoActivity.class, bundle);
    }
}
