package com.dalvinix.core.cache;

import android.content.ContentValues;
import android.content.Context;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.im.message.MessageItem;
import com.dalvinix.core.model.im.ChatMessage;
import com.dalvinix.core.model.im.ChatVoiceMessage;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.MessageStatus;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.model.im.SystemApplyMessage;
import com.dalvinix.core.model.im.SystemInviteMessage;
import com.dalvinix.core.model.im.SystemOfflineMessage;
import com.dalvinix.core.model.im.SystemUnbindMessage;
import com.dalvinix.core.model.im.SystemUpgradeMessage;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Per-user store of chat and system messages in msg_table. Each row keeps its conversation in
 * msg_group_key (the other user, the group, or the system content type) and msg_display = 1 when
 * that conversation is a row of the message list; msg_other holds the message's extra-property
 * map, from which the rest of the message is rebuilt.
 */
public final class MessageDBOperator {
    /**
     * A page of queryByGroup: offset 0 gives the newest 20, offset 20 the next 20.
     */
    private static final int PAGE_SIZE = 20;
    private static MessageDBOperator instance;

    private Context context;
    private String uid;
    /**
     * Copy-on-write lets a listener add or remove itself during a callback; each loop runs over a
     * snapshot.
     */
    private List<EventCallback> listeners = new CopyOnWriteArrayList<EventCallback>();

    /**
     * Rebuilt whenever the current user differs from the one it was built for.
     */
    public static synchronized MessageDBOperator getInstance() {
        String userId = UserSession.getInstance().getCurrentUser().getUid();
        // A change of user builds a new instance on the other user's file. Listeners registered
        // before the change are not carried over.
        if (instance == null || !instance.uid.equals(userId)) {
            instance = new MessageDBOperator(SysApplication.getContext(), userId);
        }
        return instance;
    }

    private MessageDBOperator(Context context, String uid) {
        LogUtils.i("MessageDBOperator", "MessageDBOperator");
        this.context = context;
        this.uid = uid;
    }

    /**
     * The conversation key, e.g. "0:10086" for the chat with user 10086, "1:" + group id for a
     * group chat, "2:201" for the reminders.
     */
    public static String buildGroupKey(String id, MessageType messageType) {
        return messageType.getValue() + ":" + id;
    }

    /**
     * Chats group by the other user, group chats by the group, system notices by content type.
     */
    public static String groupKeyOf(XMessage message) {
        String id;
        if (message.getMessageType() == MessageType.SYSTEM) {
            // System notices are keyed by content type, so all notices of one type form one
            // conversation.
            id = message.getMessageContentType().getValue();
        } else {
            // Every non-system message must be a ChatMessage. The current uid is passed so the key
            // names the other side.
            id = ((ChatMessage) message).getChatWith(UserSession.getInstance().getCurrentUser().getUid());
        }
        return buildGroupKey(id, message.getMessageType());
    }

    private DbConnection db() {
        // Each call makes a new connection without a transaction; all of them share the cached
        // database.
        return DbConnection.getInstance(context, uid, false);
    }

    private List<XMessage> query(String where, String[] args) {
        // msg_id breaks ties, so messages with equal times still come newest first, by insertion.
        return db().queryList(new MessageRowMapper(this), "select * from msg_table where " + where
                + " order by msg_time desc, msg_id desc", args);
    }

    private int count(String where, String[] args) {
        // count(*) always returns one row, so the result is never null here.
        Integer count = db().queryOne(new CountMapper(this), "select count(*) from msg_table where " + where, args);
        return count;
    }

    private int markRead(String where, String arg) {
        ContentValues values = new ContentValues();
        values.put("msg_status", MessageStatus.READ.getValue());
        // The where must hold exactly one placeholder. arg binds to it, and UNREAD binds second.
        // Rows in any status other than UNREAD are left as they are.
        return db().update("msg_table", values, where + " and msg_status = ?",
                new String[]{arg, MessageStatus.UNREAD.getValue()});
    }

    private XMessage first(MessageContentType contentType) {
        List<XMessage> messages = queryByType(contentType);
        // The newest, since query sorts newest first.
        return messages.isEmpty() ? null : messages.get(0);
    }

    /**
     * One item per conversation, newest first, each holding its newest message and its unread
     * count.
     */
    private List<MessageItem> toGroups(List<XMessage> messages) {
        Map<String, MessageItem> groups = new LinkedHashMap<String, MessageItem>();
        // Oldest first, so each item ends with its newest message.
        for (int i = messages.size() - 1; i >= 0; i--) {
            XMessage message = messages.get(i);
            String key = groupKeyOf(message);
            if (!groups.containsKey(key)) {
                // Map order is only first-seen order; the sort below sets the final order by
                // MessageItem's own ordering.
                groups.put(key, new MessageItem());
            }
            groups.get(key).addMessage(message);
        }
        List<MessageItem> items = new ArrayList<MessageItem>(groups.values());
        Collections.sort(items);
        return items;
    }

    public void addListener(EventCallback listener) {
        listeners.add(listener);
    }

    public void removeListener(EventCallback listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the message as a new row and gives it the row's id; null when the row could not be
     * written.
     */
    public XMessage saveMessage(XMessage message) {
        MessageContentType contentType = message.getMessageContentType();
        // Chats and group chats always appear in the message list. Of system notices, only REMIND
        // and INVITE do; the rest are stored with msg_display = 0 and read by content type.
        boolean display = message.getMessageType() != MessageType.SYSTEM
                || contentType == MessageContentType.REMIND || contentType == MessageContentType.INVITE;
        ContentValues values = new ContentValues();
        values.put("msg_type", message.getMessageType().getValue());
        // A message without a sender or receiver stores null in that column.
        values.put("msg_from", message.getFromUser() == null ? null : message.getFromUser().getUid());
        values.put("msg_to", message.getToUser() == null ? null : message.getToUser().getUid());
        values.put("msg_time", message.getSendTime());
        values.put("msg_status", message.getMessageStatus().getValue());
        values.put("msg_content", message.getContent());
        values.put("msg_content_type", contentType.getValue());
        values.put("msg_group_key", groupKeyOf(message));
        values.put("msg_display", display ? 1 : 0);
        // updateMessage and markVoicePlayed overwrite this column whole, so it always holds the
        // full map.
        values.put("msg_other", Utils.json(message.getExtraProperty()));
        long rowId = db().insert("msg_table", values);
        // When the insert fails, no id is set and no listener is told.
        if (rowId < 0) {
            LogUtils.e("MessageDBOperator", "saveMessage error : " + contentType.getDesc());
            return null;
        }
        // The row id as a string; updateMessage and deleteMessage find the row by it.
        message.setId(String.valueOf(rowId));
        // Listeners are called only once the row exists, on this thread.
        for (EventCallback listener : listeners) {
            listener.onMessageSent(message);
        }
        return message;
    }

    /**
     * Writes the message's status, time, content and extras over its row.
     */
    public void updateMessage(XMessage message) {
        ContentValues values = new ContentValues();
        // Type, sender, receiver, group key and msg_display are not rewritten, so a message never
        // changes conversation.
        values.put("msg_time", message.getSendTime());
        values.put("msg_status", message.getMessageStatus().getValue());
        values.put("msg_content", message.getContent());
        values.put("msg_other", Utils.json(message.getExtraProperty()));
        // When no row matches, for example a message never saved, nothing is written and no
        // listener is told.
        if (db().update("msg_table", values, "msg_id = ?", new String[]{message.getId()}) > 0) {
            for (EventCallback listener : listeners) {
                listener.onMessageArrived(message);
            }
        }
    }

    public boolean deleteMessage(String id) {
        return db().delete("msg_table", "msg_id = ?", new String[]{id}) > 0;
    }

    public boolean deleteGroup(String groupKey) {
        return db().delete("msg_table", "msg_group_key = ?", new String[]{groupKey}) > 0;
    }

    /**
     * One page of a conversation, oldest first, skipping the `offset` newest messages already
     * shown.
     */
    public List<XMessage> queryByGroup(String chatWith, MessageType messageType, int offset) {
        // With 45 messages, offset 20 returns the 21st to 40th newest.
        List<XMessage> messages = db().queryList(new MessageRowMapper(this),
                "select * from msg_table where msg_group_key = ? order by msg_time desc, msg_id desc limit ? offset ?",
                new String[]{buildGroupKey(chatWith, messageType), String.valueOf(PAGE_SIZE), String.valueOf(offset)});
        // Reversed so the page reads oldest to newest.
        Collections.reverse(messages);
        return messages;
    }

    /**
     * Every message of the content type, newest first.
     */
    public List<XMessage> queryByType(MessageContentType contentType) {
        return query("msg_content_type = ?", new String[]{contentType.getValue()});
    }

    public void markGroupRead(String chatWith, MessageType messageType) {
        markRead("msg_group_key = ?", buildGroupKey(chatWith, messageType));
    }

    /**
     * Types read once (deleteAfterRead) are deleted instead.
     */
    public void markTypeRead(MessageContentType contentType) {
        // clearType deletes every message of the type, read ones included.
        if (contentType.deleteAfterRead()) {
            clearType(contentType);
        } else {
            markRead("msg_content_type = ?", contentType.getValue());
        }
    }

    /**
     * Marks read every conversation of the message list.
     */
    public void markAllRead() {
        // Only rows with msg_display = 1 change; other system notices keep their unread state.
        markRead("msg_display = ?", "1");
    }

    /**
     * Deletes every message of the content type.
     */
    public void clearType(MessageContentType contentType) {
        db().delete("msg_table", "msg_content_type = ?", new String[]{contentType.getValue()});
    }

    public void clearFans() {
        clearType(MessageContentType.FANS);
    }

    /**
     * True when the stored voice message was not yet marked played and now is.
     */
    public boolean markVoicePlayed(String id) {
        List<XMessage> messages = query("msg_id = ?", new String[]{id});
        // A missing row, another message type, or a voice already played gives false and writes
        // nothing.
        if (messages.isEmpty() || !(messages.get(0) instanceof ChatVoiceMessage)
                || ((ChatVoiceMessage) messages.get(0)).isPlayed()) {
            return false;
        }
        ChatVoiceMessage message = (ChatVoiceMessage) messages.get(0);
        message.setPlayed(true);
        ContentValues values = new ContentValues();
        values.put("msg_other", Utils.json(message.getExtraProperty()));
        // Only msg_other is written, and no listener is told.
        return db().update("msg_table", values, "msg_id = ?", new String[]{id}) > 0;
    }

    /**
     * Marks the invitations to this forum accepted.
     */
    public void acceptInvite(String forumId) {
        List<XMessage> messages = queryByType(MessageContentType.INVITE);
        for (XMessage message : messages) {
            SystemInviteMessage invite = (SystemInviteMessage) message;
            // Invites without a chat group are skipped. Each match goes through updateMessage, so
            // listeners hear of it.
            if (invite.getChatGroup() != null && forumId.equals(invite.getChatGroup().getId())) {
                invite.setAccept(true);
                updateMessage(invite);
            }
        }
    }

    /**
     * The conversations of the message list (msg_display = 1), newest first.
     */
    public List<MessageItem> getGroups() {
        return toGroups(query("msg_display = ?", new String[]{"1"}));
    }

    /**
     * The conversations with unread messages: system notices, or else chats and group chats.
     * Each item holds its newest unread message and the unread count.
     */
    public List<MessageItem> listGroups(boolean system) {
        // Both forms bind the SYSTEM value first and UNREAD second.
        String where = system ? "msg_type = ?" : "msg_type <> ?";
        return toGroups(query(where + " and msg_status = ?",
                new String[]{MessageType.SYSTEM.getValue(), MessageStatus.UNREAD.getValue()}));
    }

    /**
     * Join requests by group id, each list newest first.
     */
    public Map<String, List<SystemApplyMessage>> getApplyMap() {
        Map<String, List<SystemApplyMessage>> applyMap = new LinkedHashMap<String, List<SystemApplyMessage>>();
        for (XMessage message : queryByType(MessageContentType.APPLY)) {
            SystemApplyMessage apply = (SystemApplyMessage) message;
            // Every join request must carry a chat group.
            String groupId = apply.getChatGroup().getId();
            if (!applyMap.containsKey(groupId)) {
                applyMap.put(groupId, new ArrayList<SystemApplyMessage>());
            }
            // Each list keeps the query's newest-first order. Keys come in the order of each
            // group's newest request.
            applyMap.get(groupId).add(apply);
        }
        return applyMap;
    }

    /**
     * Unread join requests of the group.
     */
    public int getApplyCount(String groupId) {
        int count = 0;
        // The whole map is rebuilt on each call, and unread requests are counted here, not in SQL.
        List<SystemApplyMessage> applies = getApplyMap().get(groupId);
        if (applies != null) {
            for (SystemApplyMessage apply : applies) {
                if (apply.getMessageStatus() == MessageStatus.UNREAD) {
                    count++;
                }
            }
        }
        return count;
    }

    public void deleteApplies(String groupId) {
        List<SystemApplyMessage> applies = getApplyMap().get(groupId);
        if (applies != null) {
            for (SystemApplyMessage apply : applies) {
                // One delete per request, with no shared transaction; a failure part way leaves
                // the rest stored.
                deleteMessage(apply.getId());
            }
        }
    }

    /**
     * Unread messages over all conversations of the message list.
     */
    public int getTotalGroupCount() {
        // This counts unread messages, not conversations.
        return count("msg_display = ? and msg_status = ?", new String[]{"1", MessageStatus.UNREAD.getValue()});
    }

    /**
     * Unread notices of the contacts tab: convenes, recommendations and new fans.
     */
    public int getUnreadTotal() {
        // Three separate queries, one per type.
        return getConveneCount() + getRecommendCount() + getFansCount();
    }

    public Integer countUnread(MessageContentType contentType) {
        return count("msg_content_type = ? and msg_status = ?",
                new String[]{contentType.getValue(), MessageStatus.UNREAD.getValue()});
    }

    public int getConveneCount() {
        return countUnread(MessageContentType.CONVENE);
    }

    public int getRecommendCount() {
        return countUnread(MessageContentType.RECOMMEND);
    }

    public int getFansCount() {
        return countUnread(MessageContentType.FANS);
    }

    /**
     * True when a stored offline notice names a device other than this phone. The notices are
     * read once (OFFLINE is deleted after reading, and by SysApplication.logout), so a later login
     * here starts clean.
     */
    public boolean isOtherDeviceLogin() {
        boolean otherDevice = false;
        for (XMessage message : queryByType(MessageContentType.OFFLINE)) {
            // Compared as MessageManager does when the notice arrives.
            if (!((SystemOfflineMessage) message).getDeviceToken().equals(SysApplication.getDeviceToken())) {
                otherDevice = true;
            }
        }
        // The notices go after the check, so only the first call after they arrive can return
        // true.
        markTypeRead(MessageContentType.OFFLINE);
        return otherDevice;
    }

    /**
     * The newest upgrade notice, read or not; null when there is none.
     */
    public SystemUpgradeMessage getUpgradeMessage() {
        // The newest, as the first of a newest-first list. The stored message must be a
        // SystemUpgradeMessage.
        return (SystemUpgradeMessage) first(MessageContentType.UPGRADE);
    }

    public SystemUnbindMessage getUnbindMessage() {
        // The newest unbind notice, or null when there is none.
        return (SystemUnbindMessage) first(MessageContentType.UNBINDED);
    }
}
