/*
 * Parses user_json like NullableUserParser but without a null check, so each row must parse into a
 * User, or getUid throws on null before anything is cached.
 */
package com.dalvinix.core.cache;

import android.database.Cursor;

import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.Utils;

final class UserParser implements RowMapper {
    final UserDbOperator cache;

    UserParser(UserDbOperator cache) {
        this.cache = cache;
    }

    @Override
    public final Object mapCursor(Cursor cursor) {
        User user = Utils.parse(cursor.getString(cursor.getColumnIndex("user_json")), User.class);
        this.cache.userCache.put(user.getUid(), user);
        return user;
    }
}
