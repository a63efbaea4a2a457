/*
 * Parses a forum row's JSON into a Forum and caches it under its id. The owner's constructor runs
 * it over the whole forum table only to fill that cache.
 */
package com.dalvinix.core.cache;

import android.database.Cursor;

import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.utils.Utils;

final class ForumJsonMapper implements RowMapper {
    final ForumDBOperator owner;

    ForumJsonMapper(ForumDBOperator forumdboperator) {
        owner = forumdboperator;
    }

    @Override
    public final Object mapCursor(Cursor cursor) {
        String forumJson = cursor.getString(cursor
                .getColumnIndex("forum_json"));
        Forum forum = Utils.parse(forumJson, Forum.class);
        owner.forumCache.put(forum.getId(), forum);
        return forum;
    }
}
