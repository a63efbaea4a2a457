/*
 * Defines the local SQLite schema and migrates older databases to it. The schema has a message
 * table, user and forum tables holding JSON keyed by id, and relation tables keyed by (id, type)
 * with a numeric tag. onDowngrade only logs, leaving the schema as it is.
 */
package com.dalvinix.core.cache;

import android.database.sqlite.SQLiteDatabase;

import com.dalvinix.core.utils.LogUtils;

public final class DataBaseHelper extends DatabaseOpenHelper {
    public DataBaseHelper(String name, int version) {
        super(name, version);
    }

    @Override
    public final void onDowngrade(int oldVersion, int newVersion) {
        LogUtils.i("DataBaseHelper", "onDowngrade Version from " + oldVersion + " to " + newVersion);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        LogUtils.i("DataBaseHelper", "onCreate");
        db.execSQL("CREATE TABLE msg_table (msg_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, msg_type NVARCHAR NOT NULL, msg_from NVARCHAR, msg_to NVARCHAR NOT NULL, msg_time LONG NOT NULL, msg_status NVARCHAR NOT NULL, msg_content NVARCHAR, msg_content_type NVARCHAR NOT NULL, msg_group_key NVARCHAR NOT NULL, msg_display INTEGER NOT NULL, msg_other NVARCHAR)");
        // The composite key lets one uid appear once per user_type.
        db.execSQL("CREATE TABLE user_relation (user_uid NVARCHAR NOT NULL, user_type NVARCHAR NOT NULL, user_tag LONG NOT NULL, PRIMARY KEY (user_uid, user_type))");
        // Holds each User as JSON keyed by uid; the user parsers read user_json from here.
        db.execSQL("CREATE TABLE user (user_uid NVARCHAR NOT NULL PRIMARY KEY, user_json NVARCHAR NOT NULL)");
        db.execSQL("CREATE TABLE forum_relation (forum_id NVARCHAR NOT NULL, forum_type NVARCHAR NOT NULL, forum_tag LONG NOT NULL, PRIMARY KEY (forum_id, forum_type))");
        db.execSQL("CREATE TABLE forum (forum_id NVARCHAR NOT NULL PRIMARY KEY, forum_json NVARCHAR NOT NULL)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.i("DataBaseHelper", "onUpgrade Version from " + oldVersion + " to " + newVersion);
        // Version 1 to 2 adds the tag columns with default 0, so existing rows satisfy NOT NULL,
        // and drops the contact table.
        if (oldVersion == 1 && newVersion >= 2) {
            db.execSQL("ALTER TABLE user_relation ADD user_tag INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE forum_relation ADD forum_tag INTEGER NOT NULL DEFAULT 0");
            db.execSQL("DROP TABLE contact");
        }
        // SQLite's ALTER TABLE cannot change a column's type, so each relation table is renamed,
        // recreated with tag as LONG as in onCreate, refilled and dropped. Both tables use the
        // temporary name relation, so the first copy must be dropped before the second rename.
        if (oldVersion == 2 && newVersion >= 3) {
            db.execSQL("ALTER TABLE user_relation RENAME TO relation");
            db.execSQL("CREATE TABLE user_relation (user_uid NVARCHAR NOT NULL, user_type NVARCHAR NOT NULL, user_tag LONG NOT NULL, PRIMARY KEY (user_uid, user_type))");
            db.execSQL("INSERT INTO user_relation (user_uid,user_type,user_tag) SELECT user_uid,user_type,user_tag FROM relation");
            db.execSQL("DROP TABLE relation");
            db.execSQL("ALTER TABLE forum_relation RENAME TO relation");
            db.execSQL("CREATE TABLE forum_relation (forum_id NVARCHAR NOT NULL, forum_type NVARCHAR NOT NULL, forum_tag LONG NOT NULL, PRIMARY KEY (forum_id, forum_type))");
            db.execSQL("INSERT INTO forum_relation (forum_id,forum_type,forum_tag) SELECT forum_id,forum_type,forum_tag FROM relation");
            db.execSQL("DROP TABLE relation");
        }
    }
}
