/*
 * Reloads the chat partner on any message, whatever its code. It fetches the user again from the
 * session by uid, rebuilds chatUser from that user and puts the new name in the action bar title.
 */
package com.dalvinix.core.activity;

import android.os.Handler;
import android.os.Message;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.im.ChatUser;

final class ChatUserUpdateHandler extends Handler {
    ChatUserUpdateHandler(final ChatActivity activity) {
        this.activity = activity;
    }
    final ChatActivity activity;

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With no chat partner set, the message is ignored.
        if (this.activity.chatUser != null) {
            this.activity.user = UserSession.getInstance().getUser(this.activity.chatUser.getUid());
            this.activity.chatUser = new ChatUser(this.activity.user);
            this.activity.actionBar.setTitle(this.activity.chatUser.getName());
        }
    }
}
