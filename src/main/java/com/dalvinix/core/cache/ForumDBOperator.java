/*
 * Keeps a per-user store of forums in two tables: forum holds each forum's JSON by id, and
 * forum_relation links forum ids to a ForumType and a sort tag. One instance exists per session
 * user. Building it prunes forum rows that no relation uses, fills forumCache by reading every
 * remaining forum row, and loads the id lists for JOIN and JOIN_END. Reads go through
 * getForumById, which serves forumCache first and falls back to the database, and list queries map
 * relation rows back to forums through that lookup. Writes update the database and forumCache, and
 * for the two join types they also update the in-memory id lists and notify the user session.
 */
package com.dalvinix.core.cache;

import android.content.ContentValues;
import android.content.Context;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.ForumType;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.im.messaging.ServerTimeManager;
import com.dalvinix.core.utils.BroadCastUtils;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ForumDBOperator {
    /**
     * Forums by id, shared with the row mappers that fill it; entries are added on load and on
     * writes, and no method here removes one.
     */
    Map<String, Forum> forumCache = new HashMap<String, Forum>();
    private Context context;
    /**
     * Holds ids only for JOIN and JOIN_END. They are loaded from forum_relation at construction
     * and after batch saves of those types, and patched in place on single inserts and deletes;
     * isJoined reads from it.
     */
    private Map<ForumType, List<String>> forumIdsByType = new HashMap<ForumType, List<String>>();
    /**
     * User this instance was built for; getInstance compares it with the session user to decide
     * whether to rebuild.
     */
    private String uid;
    
    /**
     * Synchronized so that concurrent callers share one build. A new instance replaces the old one
     * whenever the session user's uid differs from the stored uid.
     */
    public static synchronized ForumDBOperator getInstance() {
        String userId = UserSession.getInstance().getCurrentUser().getUid();
        if (instance == null || !instance.uid.equals(userId)) {
            instance = new ForumDBOperator(SysApplication.getContext(), userId);
        }
        return instance;
    }
    
    private ForumDBOperator(Context context, String uid) {
        super();

        LogUtils.i("ForumDBOperator", "ForumDBOperator");
        this.uid = uid;
        this.context = context;
        // Pruning runs before the full-table read below, so forumCache is filled only with forums
        // that still have a relation.
        this.clearUnusedForums();
        // The returned list is discarded; the query runs only so that ForumJsonMapper caches every
        // forum row.
        DbConnection.getInstance(context, uid, false).queryList(new ForumJsonMapper(this),
                "select * from forum", new String[0]);
        this.loadForumIds(ForumType.JOIN);
        this.loadForumIds(ForumType.JOIN_END);
    }
    
    /**
     * Batch-writes forums and their relation rows for one type, using two multi-row statements.
     * With deleteOld set, all relation rows of the type are deleted first, so the list replaces
     * the old set; otherwise rows are added or replaced. A forum row is rewritten only when it is
     * new, its stored wish id has length 3, the new mtime is later, or the mtimes are equal and
     * only the new copy has full info.
     */
    private void insertForums(List<Forum> forums, ForumType type, boolean deleteOld) {
        if (forums == null) {
            LogUtils.e("ForumDBOperator",
                    "insertForumsByType error : forums == null");
            return;
        }
        DbConnection db = DbConnection.getInstance(context, uid, true);
        if (deleteOld) {
            db.execSQL("delete from forum_relation where forum_type = "
                    + type.getValue());
        }
        // An empty list still clears the type when deleteOld is set, because the delete above runs
        // before this check.
        if (forums.size() > 0) {
            // Each chosen row adds one "select" arm joined by "union all". For example, two chosen
            // forums give "insert or replace ... select ?, ? union all select ?, ?" with four
            // values in forumArgs.
            StringBuffer insertForum = new StringBuffer();
            StringBuffer insertRelation = new StringBuffer();
            List<String> forumArgs = new ArrayList<String>();
            List<String> relationArgs = new ArrayList<String>();
            for (int i = 0; i < forums.size(); ++i) {
                boolean shouldInsert = false;
                Forum forum = forums.get(i);
                if (forum != null) {
                    // A repeated id in the list is compared against its earlier entry if that
                    // entry was chosen and cached below.
                    Forum oldForum = getForumById(forum.getId());
                    if (oldForum == null) {
                        shouldInsert = true;
                    } else {
                        long oldMtime = oldForum.getMtimeValue();
                        long newMtime = forum.getMtimeValue();
                        // Example: stored mtime 100, new mtime 100, stored copy lacks full info
                        // and new copy has it, so the row is replaced; with a new mtime of 90 it
                        // is kept unless the stored wish id has length 3.
                        if (oldForum.getWishId().length() == 3
                                || newMtime > oldMtime
                                || (newMtime == oldMtime
                                        && !oldForum.isFullInfo() && forum
                                            .isFullInfo())) {
                            shouldInsert = true;
                        }
                    }
                }
                if (shouldInsert) {
                    if (insertForum.length() == 0) {
                        insertForum
                                .append("insert or replace into forum(forum_id,forum_json)");
                        insertForum
                                .append(" select ?, ?");
                    } else {
                        insertForum
                                .append(" union all select ?, ?");
                    }
                    forumArgs.add(forums.get(i).getId());
                    forumArgs.add(Utils.json(forums.get(i)));
                    forumCache.put(forums.get(i).getId(), forums.get(i));
                }
                // Null entries get no relation row; every non-null forum gets one, even when its
                // forum row was kept.
                if (forum == null) {
                    continue;
                }
                if (insertRelation.length() == 0) {
                    insertRelation
                            .append("insert or replace into forum_relation(forum_id,forum_tag,forum_type)");
                    // forum_tag is written as 0 and the type value is concatenated into the SQL,
                    // so only forum ids are bound as arguments.
                    insertRelation.append(" select ?,0,"
                            + type.getValue());
                } else {
                    insertRelation.append(" union all select ?"
                            + ",0," + type.getValue());
                }
                relationArgs.add(forums.get(i).getId());
            }
            if (forumArgs.size() > 0) {
                db.execSQL(insertForum.toString(), forumArgs.toArray());
            }
            if (relationArgs.size() > 0) {
                db.execSQL(insertRelation.toString(), relationArgs.toArray());
            }
        }
        LogUtils.i("ForumDBOperator", "insertForumsByType ： "
                + forums.size() + "  " + type.getDesc());
        db.endTransaction();
        // Only the join types have an in-memory id list, so only they reload it from the database
        // and notify the session.
        if (type == ForumType.JOIN || type == ForumType.JOIN_END) {
            this.loadForumIds(type);
            UserSession.getInstance().notifyRelationChanged(12);
        }
    }
    
    /**
     * Replaces the stored id list for a type with the ids now in forum_relation, in the order the
     * query returns them.
     */
    private void loadForumIds(ForumType forumType) {
        DbConnection db = DbConnection.getInstance(context, uid, false);
        List<String> forumIds = db
                .queryList(new ForumIdMapper(this),
                        "select forum_id from forum_relation where forum_type = ?",
                        new String[]{forumType.getValue()});
        forumIdsByType.put(forumType, forumIds);
    }
    
    /**
     * The forum row itself stays. The id list and the session are touched only when a row was
     * deleted and the type is JOIN or JOIN_END.
     */
    private void removeForumRelation(String forumId, ForumType forumType) {
        if (forumId == null || forumType == null) {
            LogUtils.e("ForumDBOperator",
                    "deleteForumRelationFromDB error : id == null || type == null");
            return;
        }
        DbConnection db = DbConnection.getInstance(context, uid, false);
        int count = db.delete("forum_relation",
                "forum_id = ? and forum_type = ?", new String[]{forumId,
                forumType.getValue()});
        if (count > 0) {
            LogUtils.i("ForumDBOperator", "deleteForumRelationFromDB : id ="
                    + forumId + " type = " + forumType.getDesc());
            if (forumType == ForumType.JOIN
                    || forumType == ForumType.JOIN_END) {
                if (forumIdsByType.containsKey(forumType)) {
                    // List.remove(Object) drops only the first matching id.
                    forumIdsByType.get(forumType).remove(forumId);
                }
                UserSession
                        .getInstance()
                        .notifyRelationChanged(12);
            }
        }
    }
    
    /**
     * Lists the forums of one type, highest tag first. Batch saves write tag 0 and
     * insertForumRelation writes server milliseconds, so singly joined forums come before
     * batch-saved ones. A null type gives an empty list.
     */
    private List<Forum> queryForumsByType(ForumType type) {
        List<Forum> forums;
        if (type == null) {
            LogUtils.e("ForumDBOperator",
                    "getForumsByType error : type == null");
            return new ArrayList<Forum>();
        }
        DbConnection db = DbConnection.getInstance(context, uid, false);
        forums = db
                .queryList(
                        new ForumRelationMapper(this),
                        "select * from forum_relation where forum_type = ? order by forum_tag desc",
                        new String[]{type.getValue()});
        return forums;
    }
    
    /**
     * Deletes forum rows whose id has no relation row of any type, one delete per id. For example,
     * forum ids {a, b, c} and relation ids {a, c} delete only b. forumCache is left as is, which
     * is why this runs before the cache is loaded.
     */
    private void clearUnusedForums() {
        DbConnection db = DbConnection.getInstance(context, uid, true);
        List<String> existingIds = db.queryList(
                new DistinctForumIdMapper(this),
                "select distinct forum_id from forum_relation", new String[0]);
        List<String> allIds = db.queryList(new TableForumIdMapper(this),
                "select forum_id from forum", new String[0]);
        allIds.removeAll(existingIds);
        for (int i = 0; i < allIds.size(); ++i) {
            int count = db
                    .delete("forum", "forum_id = ?", new String[]{allIds.get(i)});
            if (count > 0) {
                LogUtils.i("ForumDBOperator", "clearUnuserForum delete "
                        + allIds.get(i));
            }
        }
        db.endTransaction();
    }
    
    private static ForumDBOperator instance;
    
    public final List<Forum> getForums(ForumType forumType) {
        return queryForumsByType(forumType);
    }
    
    public final List<Forum> getJoinForums(boolean isEnd) {
        ForumType type = isEnd ? ForumType.JOIN_END : ForumType.JOIN;
        return queryForumsByType(type);
    }
    
    /**
     * Replaces every relation of the type with this list.
     */
    public final void saveForums(ForumType forumType, List<Forum> forums) {
        insertForums(forums, forumType, true);
    }
    
    /**
     * Rewrites the JSON of a stored row only. A forum not yet in the table is neither inserted nor
     * cached, because the update then affects no row.
     */
    public final void updateForum(Forum forum) {
        if (forum == null) {
            LogUtils.e("ForumDBOperator",
                    "updateForumToDB error : forum == null");
            return;
        }
        DbConnection db = DbConnection.getInstance(context, uid, false);
        ContentValues values = new ContentValues();
        values.put("forum_json", Utils.json(forum));
        long count = db.update("forum", values, "forum_id = ?",
                new String[]{forum.getId()});
        if (count > 0) {
            forumCache.put(forum.getId(), forum);
            LogUtils.i("ForumDBOperator", "updateForumToDB : update "
                    + forum.getId());
        }
    }
    
    /**
     * Clears both join types, since a forum may sit under either one.
     */
    public final void deleteForumRelation(String forumId) {
        this.removeForumRelation(forumId, ForumType.JOIN);
        this.removeForumRelation(forumId, ForumType.JOIN_END);
    }
    
    /**
     * Picks the type by comparing server seconds strictly with the end time: current 1000 and end
     * 900 give JOIN_END, while end 1000 gives JOIN. A null end time counts as 0. The tag is server
     * milliseconds, which sorts this forum ahead of batch-saved ones.
     */
    public final void insertForumRelation(String forumId, String endTime) {
        // A non-numeric end time makes parseLong throw NumberFormatException before anything is
        // written.
        long endTimeL = endTime != null ? Long.parseLong(endTime) : 0;
        ForumType forumType = (ServerTimeManager.getInstance()
                .currentTimeSeconds() > endTimeL ? ForumType.JOIN_END
                : ForumType.JOIN);
        long tag = ServerTimeManager.getInstance().currentTimeMillis();
        if (forumId == null) {
            LogUtils.e("ForumDBOperator",
                    "insertForumRelationToDB error : forum == null || type == null");
        } else {
            DbConnection db = DbConnection.getInstance(context, uid, false);
            ContentValues values = new ContentValues();
            values.put("forum_id", forumId);
            values.put("forum_type", forumType.getValue());
            values.put("forum_tag", tag);
            long rowId = db.insert("forum_relation", values);
            if (rowId >= 0) {
                LogUtils.i("ForumDBOperator", "insertForumRelationToDB ： " + forumId
                        + "  " + forumType.getValue() + "  "
                        + forumType.getDesc());
                if (forumType == ForumType.JOIN
                        || forumType == ForumType.JOIN_END) {
                    if (forumIdsByType.containsKey(forumType)) {
                        forumIdsByType.get(forumType).add(forumId);
                    } else {
                        List<String> newlyList = new ArrayList<String>();
                        newlyList.add(forumId);
                        forumIdsByType.put(forumType, newlyList);
                    }
                    UserSession
                            .getInstance()
                            .notifyRelationChanged(12);
                }
            }
        }
        // Sent even when forumId is null or the insert returns a negative row id.
        BroadCastUtils.sendBroadCast(context,
                "android.intent.action.MEETING_EDIT_ACTION");
    }
    
    /**
     * Adds JOIN_END relations without deleting the existing ones.
     */
    public final void insertJoinEndForums(List<Forum> forums) {
        ForumType type = ForumType.JOIN_END;
        insertForums(forums, type, false);
    }
    
    public final void saveJoinForums(List<Forum> forums, boolean isEnd) {
        ForumType type = isEnd ? ForumType.JOIN_END : ForumType.JOIN;
        insertForums(forums, type, true);
    }
    
    /**
     * Queries the database rather than the in-memory lists, so it answers for any type.
     */
    public final boolean hasForumRelation(String forumId, ForumType type) {
        DbConnection db = DbConnection.getInstance(context, uid, false);
        List<String> ids = db.queryList(new ForumIdMapper(this),
                "select forum_id from forum_relation where forum_id = ? and forum_type = ? limit 1",
                new String[]{forumId, type.getValue()});
        boolean exists = ids != null && !ids.isEmpty();
        return exists;
    }
    
    /**
     * On a cache miss, ForumByIdMapper caches the row it reads; an id with no row queries the
     * database again on every call.
     */
    public final Forum getForumById(String id) {
        if (forumCache.containsKey(id)) {
            return forumCache.get(id);
        }
        DbConnection db = DbConnection.getInstance(context, uid, false);
        return db.queryOne(new ForumByIdMapper(this),
                "select * from forum where forum_id = ?", new String[]{id});
    }
    
    /**
     * JOIN forums come first, then JOIN_END, each group in its own tag order; the first list is
     * extended in place.
     */
    public final List<Forum> getAllJoinedForums() {
        List<Forum> forums = queryForumsByType(ForumType.JOIN);
        List<Forum> endForums = queryForumsByType(ForumType.JOIN_END);
        forums.addAll(endForums);
        return forums;
    }
    
    /**
     * Unlike saveForums, this keeps relation rows of the type whose forums are not in the list.
     */
    public final void replaceForums(ForumType type, List<Forum> forums) {
        insertForums(forums, type, false);
    }
    
    /**
     * Writes one forum row, replacing a stored one of the same id; the cache is updated only when
     * the write returns a row id.
     */
    public final void insertOrReplaceForum(Forum forum) {
        if (forum == null) {
            LogUtils.e("ForumDBOperator",
                    "insertOrReplaceForumToDB error : forum == null");
            return;
        }
        DbConnection db = DbConnection.getInstance(context, uid, false);
        ContentValues values = new ContentValues();
        values.put("forum_id", forum.getId());
        values.put("forum_json", Utils.json(forum));
        // No relation row is written, so a forum stored only this way is deleted by the pruning in
        // the next construction.
        long rowId = db.replace("forum", values);
        if (rowId >= 0) {
            forumCache.put(forum.getId(), forum);
            LogUtils.i("ForumDBOperator",
                    "insertOrReplaceForumToDB : replace " + forum.getId());
        }
    }
    
    /**
     * FRIENDSTER relations replace the old set, but no id list is kept for them and no
     * notification is sent.
     */
    public final void saveFriendsterForums(List<Forum> forums) {
        insertForums(forums, ForumType.FRIENDSTER, true);
    }
    
    public final List<Forum> getFriendsterForums() {
        return queryForumsByType(ForumType.FRIENDSTER);
    }
    
    /**
     * Reads only the JOIN list, so a forum listed under JOIN_END counts as not joined.
     */
    public final boolean isJoined(String forumId) {
        return forumIdsByType.get(ForumType.JOIN).contains(forumId);
    }
}
