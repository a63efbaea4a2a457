/*
 * Maps a cursor row to its forum_id string, for loadForumIds and for the existence check in
 * hasForumRelation.
 */
package com.dalvinix.core.cache;

import android.database.Cursor;

final class ForumIdMapper implements RowMapper {

    final ForumDBOperator owner;

    ForumIdMapper(ForumDBOperator forumdboperator) {
        owner = forumdboperator;
    }

    @Override
    public final Object mapCursor(Cursor cursor) {
        return cursor
                .getString(cursor.getColumnIndex("forum_id"));
    }
}
