/*
 * Opens a writable SQLite database through DataBaseHelper at schema version 3, the version its
 * migrations target. getInstance keeps the first Context but overwrites dbName on every call, so
 * getDatabase opens whichever name was passed last.
 */
package com.dalvinix.core.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DbManager {
    private static DbManager instance = null;
    private String dbName;
    private Context context = null;
    private int version = 3;

    private DbManager(Context context) {
        this.context = context;
    }

    public static DbManager getInstance(Context context, String dbname) {
        if (instance == null) {
            instance = new DbManager(context);
        }
        instance.dbName = dbname;
        return instance;
    }

    public final SQLiteDatabase getDatabase() {
        Context context = this.context;
        String str = this.dbName;
        int i = this.version;
        // Builds a new DataBaseHelper on every call.
        return new DataBaseHelper(str, i).getWritableDatabase();
    }
}
