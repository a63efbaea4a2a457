package com.dalvinix.core.cache;

import android.database.Cursor;

/**
 * Reads the count of a "select count(*)" row.
 */
final class CountMapper implements RowMapper {
    final MessageDBOperator owner;

    CountMapper(MessageDBOperator owner) {
        this.owner = owner;
    }

    @Override
    public final Object mapCursor(Cursor cursor) {
        // Column 0 holds the count. It is boxed to Integer, which is how queryOne hands it back.
        return cursor.getInt(0);
    }
}
