/*
 * Turns a relation row into its Forum through the owner's getForumById, so cached forums need no
 * second query.
 */
package com.dalvinix.core.cache;

import android.database.Cursor;

final class ForumRelationMapper implements RowMapper {

    final ForumDBOperator owner;

    ForumRelationMapper(ForumDBOperator forumdboperator) {
        owner = forumdboperator;
    }

    @Override
    public final Object mapCursor(Cursor cursor) {
        String forumId = cursor.getString(cursor
                .getColumnIndex("forum_id"));
        return owner.getForumById(forumId);
    }
}
