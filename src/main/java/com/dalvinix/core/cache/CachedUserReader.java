/*
 * Maps a cursor row to a User without parsing JSON: it reads user_uid and returns what the owning
 * UserDbOperator's userCache holds for that uid, which the parser mappers fill.
 */
package com.dalvinix.core.cache;

import android.database.Cursor;

import com.dalvinix.core.model.common.User;

final class CachedUserReader implements RowMapper {
    final UserDbOperator cache;

    CachedUserReader(UserDbOperator cache) {
        this.cache = cache;
    }

    @Override
    public final Object mapCursor(Cursor cursor) {
        String uid = cursor.getString(cursor.getColumnIndex("user_uid"));
        return (User) this.cache.userCache.get(uid);
    }
}
