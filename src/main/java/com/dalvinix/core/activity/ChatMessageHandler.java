/*
 * Applies updates to a chat activity's message list on the looper of the thread that built the
 * handler, and picks the action from the message's what code. Every path that changes the list
 * ends in refreshMessages.
 */
package com.dalvinix.core.activity;

import android.os.Handler;
import android.os.Message;

import com.dalvinix.core.model.im.XMessage;

final class ChatMessageHandler extends Handler
{
    final AChatActivity activity;

    ChatMessageHandler(AChatActivity chatActivity)
    {
        activity = chatActivity;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        // 101: refresh only, 102: new message appended, 103: existing message replaced
        switch (message.what)
        {
        case 101:
            activity.refreshMessages();
            break;
        case 102:
            activity.messages.add((XMessage)message.obj);
            activity.refreshMessages();
            break;
        case 103:
            // indexOf matches by equals, so the stored message that equals the incoming one is
            // replaced; when none matches, nothing changes and no refresh happens.
            int i = activity.messages.indexOf(message.obj);
            if(i >= 0)
            {
                activity.messages.set(i, (XMessage)message.obj);
                activity.refreshMessages();
            }
            break;
        default:
            break;
        }
    }
}
