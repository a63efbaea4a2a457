/*
 * Yields the user_uid column of the current row as a String; the cursor must include that column,
 * otherwise the -1 index makes getString fail.
 */
package com.dalvinix.core.cache;

import android.database.Cursor;

final class UserUidValueMapper implements RowMapper {
    final UserDbOperator cache;

    UserUidValueMapper(UserDbOperator cache) {
        this.cache = cache;
    }

    @Override
    public final Object mapCursor(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("user_uid"));
    }
}
