/*
 * Maps a forum table row to its forum_id; clearUnusedForums subtracts relation ids from this full
 * set.
 */
package com.dalvinix.core.cache;

import android.database.Cursor;

final class TableForumIdMapper implements RowMapper {

    final ForumDBOperator owner;

    TableForumIdMapper(ForumDBOperator forumdboperator) {
        owner = forumdboperator;
    }

    @Override
    public final Object mapCursor(Cursor cursor) {
        return cursor
                .getString(cursor.getColumnIndex("forum_id"));
    }

}
