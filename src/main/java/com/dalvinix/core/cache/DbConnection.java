package com.dalvinix.core.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Access to one user's database (file uid.db), opened through DbManager on first use and kept
 * open, so every caller and thread shares it. A connection asked for with transaction set runs
 * its work in one transaction, which endTransaction commits; work done on the same thread in the
 * meantime, through other connections, joins that transaction.
 */
public final class DbConnection {
    /**
     * One open database per uid, shared by all connections. Access goes through the map's own
     * lock.
     */
    private static final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

    private final SQLiteDatabase database;
    private final boolean transaction;

    private DbConnection(SQLiteDatabase database, boolean transaction) {
        this.database = database;
        this.transaction = transaction;
        if (transaction) {
            // The transaction starts in the constructor, so it is already open when getInstance
            // returns.
            database.beginTransaction();
        }
    }

    public static DbConnection getInstance(Context context, String uid, boolean transaction) {
        SQLiteDatabase database;
        synchronized (databases) {
            database = databases.get(uid);
            // A database closed elsewhere is opened again and replaces the stale entry.
            if (database == null || !database.isOpen()) {
                // uid 10086 gives 10086.db in the app's databases directory.
                String path = context.getDatabasePath(uid + ".db").getPath();
                database = DbManager.getInstance(context, path).getDatabase();
                databases.put(uid, database);
            }
        }
        return new DbConnection(database, transaction);
    }

    /**
     * One mapped object per row, in the query's order.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> queryList(RowMapper mapper, String sql, String[] args) {
        List<T> list = new ArrayList<T>();
        // Arguments bind in order to the ? placeholders.
        Cursor cursor = database.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                list.add((T) mapper.mapCursor(cursor));
            }
        } finally {
            // The cursor is closed even when the mapper throws.
            cursor.close();
        }
        return list;
    }

    /**
     * The first row mapped, or null when there is none.
     */
    public <T> T queryOne(RowMapper mapper, String sql, String[] args) {
        List<T> list = queryList(mapper, sql, args);
        // Every row is still read and mapped; only the first is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public void execSQL(String sql, Object[] args) {
        database.execSQL(sql, args);
    }

    /**
     * The new row id, or -1 when the row could not be inserted (for example a taken key).
     */
    public long insert(String table, ContentValues values) {
        return database.insert(table, null, values);
    }

    /**
     * Inserts the row, first deleting any row with the same key.
     */
    public long replace(String table, ContentValues values) {
        // Returns -1 on failure, as insert does.
        return database.replace(table, null, values);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        // The number of rows changed; 0 when none match.
        return database.update(table, values, where, args);
    }

    public int delete(String table, String where, String[] args) {
        // A null where deletes every row of the table.
        return database.delete(table, where, args);
    }

    /**
     * Commits the transaction this connection began; without one it does nothing.
     */
    public void endTransaction() {
        if (transaction) {
            // Success is marked before ending, so this always commits. Nested in another
            // transaction on this thread, the work is kept only if the outer one also succeeds.
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }
}
