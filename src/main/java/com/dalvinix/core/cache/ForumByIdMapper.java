/*
 * Parses a forum row's stored JSON into a Forum and, when parsing yields one, puts it in the
 * owner's forumCache under its id, so that later getForumById calls are served without a query.
 */
package com.dalvinix.core.cache;

import android.database.Cursor;

import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.utils.Utils;

final class ForumByIdMapper implements RowMapper {

    final ForumDBOperator owner;

    ForumByIdMapper(ForumDBOperator forumdboperator) {
        owner = forumdboperator;
    }

    @Override
    public final Object mapCursor(Cursor cursor) {
        String forumJson = cursor.getString(cursor
                .getColumnIndex("forum_json"));
        Forum aForum = Utils.parse(forumJson, Forum.class);
        if (aForum != null) {
            owner.forumCache.put(aForum.getId(), aForum);
        }
        return aForum;
    }

}
