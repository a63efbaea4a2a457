package com.dalvinix.core.cache;

import android.database.Cursor;

/**
 * Turns the cursor's current row into one object; DbConnection calls it once per row.
 */
public interface RowMapper {
    /**
     * Builds one object from the current row only; the result is returned as a plain Object.
     */
    Object mapCursor(Cursor cursor);
}
