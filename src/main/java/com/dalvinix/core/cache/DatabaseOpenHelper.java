package com.dalvinix.core.cache;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Opens, creating it when missing, the database file at the path it is given, and brings it to
 * its version as SQLiteOpenHelper does: onCreate for a new file, onUpgrade or onDowngrade for an
 * older or newer one, in one transaction that then stores the version.
 */
public abstract class DatabaseOpenHelper {
    private final String name;
    private final int version;

    public DatabaseOpenHelper(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public abstract void onDowngrade(int oldVersion, int newVersion);

    public SQLiteDatabase getWritableDatabase() {
        // Parent directories are made first, because opening fails when the directory is missing.
        File parent = new File(name).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(name, null);
        int oldVersion = db.getVersion();
        if (oldVersion != version) {
            db.beginTransaction();
            try {
                // SQLite reports version 0 for a file whose version was never set, so a new file
                // gets onCreate.
                if (oldVersion == 0) {
                    onCreate(db);
                } else if (oldVersion < version) {
                    onUpgrade(db, oldVersion, version);
                } else {
                    // onDowngrade gets no database, yet the version below is still lowered to the
                    // given one.
                    onDowngrade(oldVersion, version);
                }
                // The version is set inside the transaction. If a callback throws, it rolls back
                // with the schema changes and the next open tries again.
                db.setVersion(version);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        return db;
    }
}
