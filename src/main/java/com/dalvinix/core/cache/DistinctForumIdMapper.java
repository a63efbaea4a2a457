/*
 * Maps one cursor row to its forum_id string; clearUnusedForums uses it for the distinct ids read
 * from forum_relation.
 */
package com.dalvinix.core.cache;

import android.database.Cursor;

final class DistinctForumIdMapper implements RowMapper {

    final ForumDBOperator owner;

    DistinctForumIdMapper(ForumDBOperator forumdboperator) {
        owner = forumdboperator;
    }

    @Override
    public final Object mapCursor(Cursor cursor) {
        return cursor
                .getString(cursor.getColumnIndex("forum_id"));
    }
}
