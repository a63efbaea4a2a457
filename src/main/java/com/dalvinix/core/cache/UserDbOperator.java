/*
 * Keeps the signed-in user's local store of other users and their relations in an SQLite database
 * reached through DbConnection, along with two in-memory caches. userCache maps uid to User for
 * users this instance has written, and relationsByType holds uid lists for the relation types that
 * were loaded, so isChat and isFriendster answer without a query. The add and remove methods go
 * through insertUserRelation and deleteUserRelation, which adjust the session's follow and fan
 * counts and call notifyRelationChanged. The list methods go through insertUsersByType and
 * queryUsersByType. Construction prunes the database and fills the caches, so a session user must
 * exist before getInstance is called.
 */
package com.dalvinix.core.cache;

import android.content.ContentValues;
import android.content.Context;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.im.messaging.ServerTimeManager;
import com.dalvinix.core.model.UserType;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserDbOperator {

    /**
     * Single shared instance, rebuilt whenever the signed-in uid changes.
     */
    private static UserDbOperator instance;
    private String uid;
    private Context context;
    /**
     * Filled by insertUsersByType, updateUser and insertOrReplaceUser; getUser checks it before
     * reading the user table.
     */
    Map<String, User> userCache = new HashMap<String, User>();
    /**
     * Only types passed to loadRelations have an entry, and the constructor loads CHAT and
     * FRIENDSTER; get on any other type returns null.
     */
    private Map<UserType, List<String>> relationsByType = new HashMap<UserType, List<String>>();

    /**
     * Synchronized so that two threads cannot each build an instance. Comparing the uid means
     * switching to another account drops the old caches and rebuilds them from that account's
     * database. getUid is read with no null check, so UserSession must already hold a user.
     */
    public static synchronized UserDbOperator getInstance() {
        String uid = UserSession.getInstance().getUser().getUid();
        if (instance == null || !instance.uid.equals(uid)) {
            Context context = SysApplication.getContext();
            instance = new UserDbOperator(context, uid);
        }
        return instance;
    }

    /**
     * The order matters. All FRIEND relations are deleted first, then clearUnusedUsers drops user
     * rows that no relation refers to, so a user held only as a friend goes too. Only after that
     * is the user table read and the CHAT and FRIENDSTER lists loaded.
     */
    private UserDbOperator(Context context, String uid) {
        LogUtils.i("UserDBOperator", "UserDBOperator");
        this.uid = uid;
        this.context = context;

        UserType type = UserType.FRIEND;
        if (type == null) {
            LogUtils.e("UserDBOperator", "deleteUserRelationFromDB error : type == null");
        } else {
            // FRIEND rows do not outlive an instance; deleteUserRelation also removes them when a
            // follow or fan relation is deleted.
            DbConnection.getInstance(this.context, this.uid, false).delete("user_relation", "user_type = ?", new String[]{type.getValue()});
        }

        clearUnusedUsers();
        // The returned list is not assigned; every user row is passed through a UserParser built
        // on this operator.
        DbConnection.getInstance(this.context, this.uid, false).queryList(new UserParser(this), "select * from user", new String[0]);
        loadRelations(UserType.CHAT);
        loadRelations(UserType.FRIENDSTER);
    }

    /**
     * Deletes one relation row. Caches, counters and the notifyRelationChanged call with
     * updateType change only if a row was actually removed, so a missing row changes nothing.
     * Example: removeFollow("u1") with a stored follow row lowers the session follow count by one
     * and also deletes any FRIEND row for u1.
     */
    private void deleteUserRelation(String uid, UserType type, int updateType) {
        if (uid == null || type == null) {
            LogUtils.e("UserDBOperator", "deleteUserRelationFromDB error : uid == null || type == null");
            return;
        }

        // Both deletes below run on this connection, which is taken with the third argument true,
        // and endTransaction is called once they are done, whether or not anything was deleted.
        DbConnection connection = DbConnection.getInstance(this.context, this.uid, true);
        if (connection.delete("user_relation", "user_uid = ? and user_type = ?", new String[]{uid, type.getValue()}) > 0) {
            // Only types marked isCacheRelation touch relationsByType, and such a type needs an
            // entry there.
            if (type.isCacheRelation()) {
                relationsByType.get(type).remove(uid);
            }

            if (type == UserType.FOLLOWER || type == UserType.FOLLOW) {
                if (type == UserType.FOLLOW) {
                    // Each count is derived from the session user's current value, so each
                    // successful delete lowers it by exactly one.
                    UserSession.getInstance().setFollowCount(UserSession.getInstance().getUser().getFollowCount() - 1);
                } else if (type == UserType.FOLLOWER) {
                    UserSession.getInstance().setFanCount(UserSession.getInstance().getUser().getFanCount() - 1);
                }

                if (connection.delete("user_relation", "user_uid = ? and user_type = ?",
                        new String[]{uid, UserType.FRIEND.getValue()}) > 0) {
                    LogUtils.i("UserDBOperator", "deleteUserRelationFromDB : delete friend " + uid + " by delete fans or follow");
                }
            }

            UserSession.getInstance().notifyRelationChanged(updateType);
        }

        connection.endTransaction();
    }

    /**
     * Writes one relation with replace. tag is the sort key that queryUsersByType orders by,
     * descending. Follows and fans get the server time so that the newest come first, while chat,
     * friendster and myself use 0. Any replace result at or above 0 counts as success and raises
     * the follow or fan count by one.
     */
    private void insertUserRelation(String uid, UserType type, long tag, int updateType) {
        if (uid == null || type == null) {
            LogUtils.e("UserDBOperator", "insertUserRelationToDB error : uid == null || type == null");
            return;
        }

        DbConnection connection = DbConnection.getInstance(this.context, this.uid, false);
        ContentValues values = new ContentValues();
        values.put("user_uid", uid);
        values.put("user_type", type.getValue());
        values.put("user_tag", tag);
        if (connection.replace("user_relation", values) >= 0) {
            LogUtils.i("UserDBOperator", "insertUserRelationToDB ： " + uid + "  " + type.getValue() + "  " + type.getDesc());
            if (type == UserType.FOLLOW) {
                UserSession.getInstance().setFollowCount(UserSession.getInstance().getUser().getFollowCount() + 1);
            } else if (type == UserType.FOLLOWER) {
                UserSession.getInstance().setFanCount(UserSession.getInstance().getUser().getFanCount() + 1);
            }

            if (type.isCacheRelation()) {
                relationsByType.get(type).add(uid);
            }
            UserSession.getInstance().notifyRelationChanged(updateType);
        }

    }

    /**
     * Writes users and one relation type in batched compound statements. With update true, that
     * type's relations are deleted first, so the list becomes the whole stored set and an empty
     * list leaves the type empty. With update false, the list is added to what is stored. Once the
     * transaction ends, a type held in relationsByType is reloaded so the cache matches the
     * database.
     */
    private void insertUsersByType(List<User> users, UserType type, boolean update) {
        if (users == null) {
            LogUtils.e("UserDBOperator", "insertUsersByType error : users == null");
            return;
        }

        DbConnection connection = DbConnection.getInstance(this.context, this.uid, true);
        if (update) {
            connection.execSQL("delete from user_relation where user_type = ?", new Object[]{type.getValue()});
        }
        if (users.size() > 0) {
            StringBuffer userSQL = new StringBuffer();
            StringBuffer relationSQL = new StringBuffer();
            List<String> params = new ArrayList<String>();
            List<String> relationParams = new ArrayList<String>();
            // Worked example: with 1000 users, a batch is flushed when relationParams reaches 800,
            // at i = 400 and at i = 800. The last 200 users are written after the loop. Each
            // relation batch holds 400 selects with 2 parameters each.
            for (int i = 0; i < users.size(); i++) {
                // SQLite takes at most 500 selects in one compound statement and 999 parameters,
                // so the statements below are run for every 400 users.
                if (relationParams.size() == 800) {
                    if (params.size() > 0) {
                        connection.execSQL(userSQL.toString(), params.toArray());
                    }
                    connection.execSQL(relationSQL.toString(), relationParams.toArray());
                    userSQL.setLength(0);
                    relationSQL.setLength(0);
                    params.clear();
                    relationParams.clear();
                }
                boolean shouldInsert = false;
                // The signed-in user never gets a user row here. It still gets a relation row,
                // because the relation part below sits outside this check.
                if (!UserSession.getInstance().isSelf(users.get(i).getUid())) {
                    User user = users.get(i);
                    if (user != null) {
                        // On a cache miss, getUser reads the user table.
                        User exist = getUser(user.getUid());
                        if (exist == null) {
                            shouldInsert = true;
                        } else {
                            // mtime must be a decimal string; otherwise Long.parseLong throws
                            // NumberFormatException and the whole call ends.
                            long lastMtime = Long.parseLong(exist.getMtime());
                            long mtime = Long.parseLong(user.getMtime());
                            // A row is rewritten when the incoming copy is newer, or equally new
                            // but full where the stored copy is not. Example: stored mtime 100 and
                            // not full, incoming 100 and full, gives true; incoming 90 gives false
                            // unless the next check applies.
                            if (mtime > lastMtime || mtime == lastMtime && !exist.isFullInfo() && user.isFullInfo()) {
                                shouldInsert = true;
                            } else {
                                if (exist.getWishList().size() > 0 && ((Wish) exist.getWishList().get(0)).getId().length() == 3) {
                                    shouldInsert = true;
                                } else {
                                    shouldInsert = false;
                                }
                            }
                        }
                    } else {
                        shouldInsert = false;
                    }

                    if (shouldInsert) {
                        // The first user opens an insert-or-replace-from-select statement and each
                        // later user adds a union all select, so one execSQL writes the whole
                        // batch.
                        if (userSQL.length() == 0) {
                            userSQL.append("insert or replace into user(user_uid,user_json)");
                            userSQL.append(" select ?, ?");
                        } else {
                            userSQL.append(" union all select ?, ?");
                        }
                        params.add(users.get(i).getUid());
                        params.add(Utils.json(users.get(i)));
                        // Only users that are actually written are put in the cache.
                        userCache.put(users.get(i).getUid(), users.get(i));
                    }
                }

                // Every user, including skipped ones, gets a relation row with tag 0. These rows
                // therefore sort after relations added with a server time.
                if (relationSQL.length() == 0) {
                    relationSQL.append("insert or replace into user_relation(user_uid,user_tag,user_type)");
                    relationSQL.append(" select ?, 0, ?");
                } else {
                    relationSQL.append(" union all select ?, 0, ?");
                }
                relationParams.add(users.get(i).getUid());
                relationParams.add(type.getValue());
            }
            // Flushes the remainder. The user statement is skipped when no user needed writing,
            // but relationSQL is never empty here, because the list had at least one element.
            if (params.size() > 0) {
                connection.execSQL(userSQL.toString(), params.toArray());
            }
            connection.execSQL(relationSQL.toString(), relationParams.toArray());
        }
        LogUtils.i("UserDBOperator", "insertUsersByType ： " + users.size() + "  " + type.getDesc());
        connection.endTransaction();
        // Only types already tracked are reloaded, so a FOLLOW batch does not create a cache
        // entry.
        if (relationsByType.containsKey(type)) {
            loadRelations(type);
        }
    }

    /**
     * Replaces the type's in-memory list with the uids read through UserUidMapper, dropping the
     * earlier list.
     */
    private void loadRelations(UserType type) {
        List<String> uids = DbConnection.getInstance(this.context, this.uid, false)
                .queryList(new UserUidMapper(this), "select * from user_relation where user_type = ?", new String[]{type.getValue()});
        relationsByType.put(type, uids);
    }

    /**
     * Reads the relation rows of one type in descending user_tag order and maps each through
     * CachedUserReader. A null type gives an empty list and runs no query.
     */
    private List<User> queryUsersByType(UserType type) {
        List<User> users;
        if (type == null) {
            LogUtils.e("UserDBOperator", "getUsersByType error : type == null");
            users = new ArrayList<User>();
        } else {
            users = DbConnection.getInstance(this.context, this.uid, false).queryList(
                    new CachedUserReader(this),
                    "select * from user_relation where user_type = ? order by user_tag desc",
                    new String[]{type.getValue()});
        }
        return users;
    }

    public List<User> getUsersByType(UserType type) {
        return queryUsersByType(type);
    }

    /**
     * Clears the stored relations of this type and writes the given list in their place.
     */
    public void replaceUsersByType(UserType type, List<User> users) {
        insertUsersByType(users, type, true);
    }

    /**
     * Only rewrites an existing row. A result at or above 0, which includes zero rows matched,
     * still puts the user in userCache.
     */
    public void updateUser(User user) {
        if (user == null) {
            LogUtils.e("UserDBOperator", "updateUserToDB error : user == null");
        } else {
            DbConnection connection = DbConnection.getInstance(this.context, this.uid, false);
            ContentValues values = new ContentValues();
            values.put("user_json", Utils.json(user));
            if (connection.update("user", values, "user_uid = ?", new String[]{user.getUid()}) >= 0) {
                userCache.put(user.getUid(), user);
                LogUtils.i("UserDBOperator", "updateUserToDB : update " + user.getUid());
            }
        }
    }

    public void addFollow(String uid) {
        // The server time as tag makes the new follow sort first in getFollows.
        insertUserRelation(uid, UserType.FOLLOW, ServerTimeManager.getInstance().currentTimeMillis(), 6);
    }

    public void replaceFollows(List<User> follows) {
        insertUsersByType(follows, UserType.FOLLOW, true);
    }

    public List<User> getFollows() {
        return queryUsersByType(UserType.FOLLOW);
    }

    public void appendUsersByType(UserType type, List<User> users) {
        insertUsersByType(users, type, false);
    }

    /**
     * Unlike updateUser, replace also adds the row when the uid is not stored yet.
     */
    public void insertOrReplaceUser(User user) {
        if (user == null) {
            LogUtils.e("UserDBOperator", "insertOrReplaceUserToDB error : user == null");
        } else {
            DbConnection connection = DbConnection.getInstance(this.context, this.uid, false);
            ContentValues values = new ContentValues();
            values.put("user_uid", user.getUid());
            values.put("user_json", Utils.json(user));
            if (connection.replace("user", values) >= 0) {
                userCache.put(user.getUid(), user);
                LogUtils.i("UserDBOperator", "insertOrReplaceUserToDB : insert " + user.getUid());
            }
        }
    }

    public void removeFollow(String uid) {
        deleteUserRelation(uid, UserType.FOLLOW, 6);
    }

    public void appendFollows(List<User> users) {
        insertUsersByType(users, UserType.FOLLOW, false);
    }

    public List<User> getFans() {
        return queryUsersByType(UserType.FOLLOWER);
    }

    public void addChat(String uid) {
        // Tag 0 puts a single added chat among batch-written rows in the sort order.
        insertUserRelation(uid, UserType.CHAT, 0, 5);
    }

    public void replaceFans(List<User> fans) {
        insertUsersByType(fans, UserType.FOLLOWER, true);
    }

    public List<User> getFriendsters() {
        return queryUsersByType(UserType.FRIENDSTER);
    }

    public void removeChat(String uid) {
        deleteUserRelation(uid, UserType.CHAT, 5);
    }

    public void appendFans(List<User> users) {
        insertUsersByType(users, UserType.FOLLOWER, false);
    }

    public void addFan(String uid) {
        insertUserRelation(uid, UserType.FOLLOWER, ServerTimeManager.getInstance().currentTimeMillis(), 7);
    }

    public void replaceFriendsters(List<User> users) {
        insertUsersByType(users, UserType.FRIENDSTER, true);
    }

    public void removeFan(String uid) {
        deleteUserRelation(uid, UserType.FOLLOWER, 7);
    }

    public void addFriendster(String uid) {
        insertUserRelation(uid, UserType.FRIENDSTER, 0, 9);
    }

    public void removeFriendster(String uid) {
        deleteUserRelation(uid, UserType.FRIENDSTER, 9);
    }

    public void addMyself(String uid) {
        insertUserRelation(uid, UserType.MYSELF, 0, 10);
    }

    /**
     * A cache hit returns the held object. A miss queries the user table through
     * NullableUserParser, and that result is not put in userCache here.
     */
    public User getUser(String uid) {
        User user;
        if (userCache.containsKey(uid)) {
            user = userCache.get(uid);
        } else {
            user = DbConnection.getInstance(this.context, this.uid, false).queryOne(
                    new NullableUserParser(this),
                    "select * from user where user_uid = ?",
                    new String[]{uid});
        }
        return user;
    }

    /**
     * Deletes every user row whose uid appears in no relation. The relation uids are removed from
     * the full uid list, and each remaining uid is deleted one at a time. Example: users a, b and
     * c with relations only for a and c deletes b.
     */
    private void clearUnusedUsers() {
        DbConnection connection = DbConnection.getInstance(this.context, this.uid, true);
        List<String> uidsInRelation = connection.queryList(new UserUidStringMapper(this), "select distinct user_uid from user_relation", new String[0]);
        List<String> uids = connection.queryList(new UserUidValueMapper(this), "select user_uid from user", new String[0]);
        uids.removeAll(uidsInRelation);
        for (int i = 0; i < uids.size(); i++) {
            if (connection.delete("user", "user_uid = ?", new String[]{uids.get(i)}) > 0) {
                LogUtils.i("UserDBOperator", "clearUnuserUser delete " + uids.get(i));
            }
        }
        connection.endTransaction();
    }

    /**
     * Answers from the in-memory CHAT list loaded in the constructor, with no query.
     */
    public boolean isChat(String uid) {
        return relationsByType.get(UserType.CHAT).contains(uid);
    }

    /**
     * Answers from the in-memory FRIENDSTER list, which insertUsersByType reloads after a
     * friendster batch.
     */
    public boolean isFriendster(String uid) {
        return relationsByType.get(UserType.FRIENDSTER).contains(uid);
    }

}
