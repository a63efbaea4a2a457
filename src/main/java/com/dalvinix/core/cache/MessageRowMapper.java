package com.dalvinix.core.cache;

import android.database.Cursor;

import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.MessageStatus;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.model.im.XMessage;

/**
 * Rebuilds a message from its msg_table row: the class from its type and content type, the
 * columns, then the rest (users, group, send status, ...) from the msg_other map.
 */
final class MessageRowMapper implements RowMapper {
    final MessageDBOperator owner;

    MessageRowMapper(MessageDBOperator owner) {
        this.owner = owner;
    }

    @Override
    public final Object mapCursor(Cursor cursor) {
        // The message class depends on both the type and the content type, so it is built first
        // and every column below is set on it.
        XMessage message = XMessage.instanceByType(
                MessageType.parse(cursor.getString(cursor.getColumnIndex("msg_type"))),
                MessageContentType.parse(cursor.getString(cursor.getColumnIndex("msg_content_type"))));
        message.setId(cursor.getString(cursor.getColumnIndex("msg_id")));
        message.setSendTime(cursor.getLong(cursor.getColumnIndex("msg_time")));
        message.setMessageStatus(MessageStatus.parse(cursor.getString(cursor.getColumnIndex("msg_status"))));
        message.setContent(cursor.getString(cursor.getColumnIndex("msg_content")));
        // parseProperty runs last, after all column values have been set on the message.
        message.parseProperty(cursor.getString(cursor.getColumnIndex("msg_other")));
        return message;
    }
}
