/*
 * Exercises MessageDBOperator's message store. Each test logs in a new uid through UserSession, so
 * getInstance returns a store for that user. It saves chat messages built by chat() or system
 * notices, then reads them back through group, page, count and type queries. Covered are unread
 * counting and marking a conversation read, send-status updates reported to an EventCallback,
 * paging of chat history, fan notices removed once read, and the other-device login flag.
 */
package com.dalvinix.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.im.message.MessageItem;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.im.ChatMessage;
import com.dalvinix.core.model.im.ChatTextMessage;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.MessageSendStatus;
import com.dalvinix.core.model.im.MessageStatus;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.model.im.SystemFansMessage;
import com.dalvinix.core.model.im.SystemOfflineMessage;
import com.dalvinix.core.model.im.XMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDBOperatorTest {
    /**
     * Static across the tests, giving uids "10001", "10002" and so on.
     */
    private static int users;
    private MessageDBOperator store;
    private ChatUser me;
    /**
     * The same friend, uid "20002", is the peer in every chat test.
     */
    private ChatUser friend = new ChatUser("20002", "小明", "0");

    @Before
    public void logIn() {
        User user = new User();
        // A new user each test, so the per-user singletons open a fresh database.
        user.setUid("1000" + (++users));
        UserSession.getInstance().saveLoginUser("test", user);
        me = new ChatUser(user);
        store = MessageDBOperator.getInstance();
    }

    /**
     * The time argument becomes the send time, which the tests use to fix message order.
     */
    private ChatMessage chat(ChatUser from, ChatUser to, String text, long time, MessageStatus status) {
        ChatMessage message = new ChatTextMessage(MessageType.CHAT);
        message.setFromUser(from);
        message.setToUser(to);
        message.setContent(text);
        message.setSendTime(time);
        message.setMessageStatus(status);
        return message;
    }

    @Test
    public void receivedChatShowsInItsConversationUntilRead() {
        store.saveMessage(chat(friend, me, "你好", 100, MessageStatus.UNREAD));
        store.saveMessage(chat(friend, me, "在吗", 101, MessageStatus.UNREAD));

        // Both messages come from one friend, so they form a single group that reports 2 unread
        // and shows the later message, time 101.
        List<MessageItem> groups = store.getGroups();
        assertEquals(1, groups.size());
        assertEquals(2, groups.get(0).getUnreadCount());
        assertEquals("在吗", groups.get(0).getMessage().getContent());
        assertEquals(MessageDBOperator.groupKeyOf(groups.get(0).getMessage()), groups.get(0).getText());
        // The total counts unread messages across groups: 2 here, 0 once the conversation is
        // marked read.
        assertEquals(2, store.getTotalGroupCount());

        // ChatActivity marks the conversation read when it is shown.
        store.markGroupRead(friend.getUid(), MessageType.CHAT);
        assertEquals(0, store.getGroups().get(0).getUnreadCount());
        assertEquals(0, store.getTotalGroupCount());
    }

    @Test
    public void sendStatusUpdateReachesTheRowAndTheListeners() {
        final List<String> events = new ArrayList<String>();
        // The expected event string fixes the order: saveMessage reports onMessageSent with the
        // stored id, then updateMessage reports onMessageArrived with the new status.
        store.addListener(new EventCallback() {
            @Override
            public void onMessageSent(XMessage message) {
                events.add("saved " + message.getId());
            }

            @Override
            public void onMessageArrived(XMessage message) {
                events.add("updated " + ((ChatMessage) message).getSendStatus());
            }
        });
        ChatMessage message = chat(me, friend, "出发了", 200, MessageStatus.READ);
        message.setSendStatus(MessageSendStatus.SENDING);
        // The returned message carries the id assigned by the store, which the row read back must
        // keep.
        XMessage saved = store.saveMessage(message);
        message.setSendStatus(MessageSendStatus.SEND_SUCCESSFUL);
        store.updateMessage(message);

        // An outgoing message is grouped under the receiving friend's uid; offset 0 asks for the
        // newest page.
        ChatMessage stored = (ChatMessage) store.queryByGroup(friend.getUid(), MessageType.CHAT, 0).get(0);
        assertEquals(saved.getId(), stored.getId());
        assertEquals(MessageSendStatus.SEND_SUCCESSFUL, stored.getSendStatus());
        assertEquals(friend.getUid(), stored.getToUser().getUid());
        assertEquals("[saved " + saved.getId() + ", updated SEND_SUCCESSFUL]", events.toString());
    }

    @Test
    public void historyPagesGoBackwardsOldestFirst() {
        // 25 messages with send times 1 to 25, so m25 is the newest.
        for (int i = 1; i <= 25; i++) {
            store.saveMessage(chat(friend, me, "m" + i, i, MessageStatus.READ));
        }
        // A page holds 20 messages listed oldest first: m6 to m25.
        List<XMessage> newest = store.queryByGroup(friend.getUid(), MessageType.CHAT, 0);
        assertEquals(20, newest.size());
        assertEquals("m6", newest.get(0).getContent());
        assertEquals("m25", newest.get(19).getContent());
        // Passing the number already loaded (20) as the offset returns the remaining five, again
        // oldest first, starting with m1.
        List<XMessage> older = store.queryByGroup(friend.getUid(), MessageType.CHAT, newest.size());
        assertEquals(5, older.size());
        assertEquals("m1", older.get(0).getContent());
    }

    @Test
    public void noticesReadOnceAreDeletedAndOffListConversations() {
        SystemFansMessage fans = new SystemFansMessage();
        fans.setToUser(me);
        store.saveMessage(fans);
        // A fan notice counts in the fans count and the unread total but not among the message
        // groups.
        assertEquals(1, store.getFansCount());
        assertEquals(1, store.getUnreadTotal());
        // Fan notices count on the contacts tab, not in the message list.
        assertTrue(store.getGroups().isEmpty());

        store.markTypeRead(MessageContentType.FANS);
        assertEquals(0, store.getFansCount());
        // Marking fan notices read deletes them, so a query by type returns nothing afterwards.
        assertTrue(store.queryByType(MessageContentType.FANS).isEmpty());
    }

    @Test
    public void offlineNoticeFromAnotherDeviceLogsOutOnce() {
        SystemOfflineMessage offline = new SystemOfflineMessage();
        offline.setToUser(me);
        offline.setDeviceToken("another-phone");
        store.saveMessage(offline);

        assertTrue(store.isOtherDeviceLogin());
        // The flag is consumed by the first read: true once, then false.
        assertFalse(store.isOtherDeviceLogin());
    }
}
