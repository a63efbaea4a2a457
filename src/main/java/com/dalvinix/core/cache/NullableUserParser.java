/*
 * Parses a row's user_json into a User. A non-null result is stored in the owning UserDbOperator's
 * userCache by uid, so that CachedUserReader can later resolve it without parsing; a null result
 * is returned and not cached.
 */
package com.dalvinix.core.cache;

import android.database.Cursor;

import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.Utils;

final class NullableUserParser implements RowMapper {
    final UserDbOperator cache;

    NullableUserParser(UserDbOperator cache) {
        this.cache = cache;
    }

    @Override
    public final Object mapCursor(Cursor cursor) {
        User user = Utils.parse(cursor.getString(cursor.getColumnIndex("user_json")), User.class);
        if (user != null) {
            this.cache.userCache.put(user.getUid(), user);
        }
        return user;
    }
}
