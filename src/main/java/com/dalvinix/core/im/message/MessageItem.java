/*
 * Holds one entry of the conversation list: the latest message of a group, its group key, unread
 * count and position. Adding a message replaces the stored message, recomputes the types and the
 * key, and counts the message when it is unread. Items sort newest first by send time, and items
 * with no message go last.
 */
package com.dalvinix.core.im.message;

import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.MessageStatus;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.model.im.XMessage;

/**
 * 聊天列表项数据
 */
public final class MessageItem implements Comparable {

    /**
     * 未读数
     */
    private int unreadCount;

    /**
     * The latest message for the entry; it is null for items built only from types until a message
     * is set.
     */
    private XMessage message;

    /**
     * Holds the group key from MessageDBOperator, not display text; it is null for non-system
     * items until a message is set with changeFlag true.
     */
    private String text;

    /**
     * Set only by markRead, and independent of unreadCount.
     */
    private boolean read;

    private int position;

    /**
     * 此项目的消息类型
     */
    private MessageType messageType;
    /**
     * 此项目的消息内容类型
     */
    private MessageContentType contentType;

    public MessageItem() {
    }

    public MessageItem(MessageType messageType, MessageContentType contentType) {
        this.messageType = messageType;
        this.contentType = contentType;
        // System entries get a key from their content type before any message arrives.
        if (messageType == MessageType.SYSTEM) {
            text = MessageDBOperator.buildGroupKey(contentType.getValue(), messageType);
        }
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void addMessage(XMessage message) {
        setMessage(message, true);
        // Only UNREAD messages raise the count; within this class only setUnreadCount lowers or
        // resets it.
        if (message.getMessageStatus() == MessageStatus.UNREAD) {
            unreadCount++;
        }
    }

    public void setMessage(XMessage message, boolean changeFlag) {
        this.message = message;
        // With changeFlag false only the message reference changes; the type, content type and key
        // keep their old values.
        if (changeFlag) {
            messageType = message.getMessageType();
            contentType = message.getMessageContentType();
            this.text = MessageDBOperator.groupKeyOf(message);
        }
    }

    public XMessage getMessage() {
        return message;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isRead() {
        return read;
    }

    public void markRead() {
        this.read = true;
    }

    public int getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public MessageContentType getContentType() {
        return contentType;
    }

    @Override
    public int compareTo(Object other) {
        // Throws ClassCastException if other is not a MessageItem.
        MessageItem right = (MessageItem) other;
        if ((message == null && right.message == null)) {
            return 0;
        }
        // Example: send times of 100 here and 200 on the right return 1, so this item sorts after
        // the newer one. A null message on this side also returns 1, which places empty items
        // last.
        if (message == null
                || (right.message != null && message.getSendTime() < right.message.getSendTime())) {
            return 1;
        } else if (right.message == null
                || (message != null && message.getSendTime() > right.message.getSendTime())) {
            return -1;
        }
        return 0;
    }
}
