/*
 * Checks ForumDBOperator's per-user forum storage. Each test logs in a fresh uid so it starts on
 * data of its own. It saves joined forums or replaces one, and reads them back either directly or
 * after reopen forces a new operator that must load from the database. Forums are built by forum()
 * around a ChatGroup with a fixed wish and owner, varying only id, slogan and mtime.
 */
package com.dalvinix.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.model.im.ChatUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ForumDBOperatorTest {
    /**
     * Static, so it keeps counting across the tests of the class: uids come out as "30001",
     * "30002" and so on.
     */
    private static int users;
    private String uid;

    private void logIn(String uid) {
        User user = new User();
        user.setUid(uid);
        UserSession.getInstance().saveLoginUser("test", user);
    }

    @Before
    public void setUp() {
        uid = "3000" + (++users);
        logIn(uid);
    }

    /**
     * Another login and back rebuilds the operator, which then reads its forums from the database.
     */
    private ForumDBOperator reopen() {
        // The assertNotSame below proves the operator was rebuilt; without it the reload tests
        // could pass by reading the earlier instance's memory.
        ForumDBOperator before = ForumDBOperator.getInstance();
        logIn(uid + "-other");
        ForumDBOperator.getInstance();
        logIn(uid);
        ForumDBOperator after = ForumDBOperator.getInstance();
        assertNotSame(before, after);
        return after;
    }

    private Forum forum(String id, String slogan, String mtime) {
        Forum forum = new Forum(new ChatGroup(id, "wish1", slogan, "title", new ChatUser("40001", "阿强", "0")));
        forum.setMtime(mtime);
        return forum;
    }

    @Test
    public void joinedForumIsFoundByIdAfterReload() {
        ForumDBOperator.getInstance().saveJoinForums(Arrays.asList(forum("f1", "一起爬山", "100")), false);

        ForumDBOperator operator = reopen();
        assertEquals("一起爬山", operator.getForumById("f1").getSlogan());
        assertEquals(1, operator.getJoinForums(false).size());
        // An id that was never saved yields null rather than an exception.
        assertNull(operator.getForumById("f2"));
    }

    @Test
    public void insertOrReplaceOverwritesAStoredForum() {
        ForumDBOperator.getInstance().saveJoinForums(Arrays.asList(forum("f1", "一起爬山", "100")), false);
        // Same id "f1" with a new slogan and mtime "101"; after reopening only the new slogan may
        // remain.
        ForumDBOperator.getInstance().insertOrReplaceForum(forum("f1", "改去游泳", "101"));

        assertEquals("改去游泳", reopen().getForumById("f1").getSlogan());
    }

    @Test
    public void joinedCheckFollowsTheReplacedJoinList() {
        ForumDBOperator operator = ForumDBOperator.getInstance();
        operator.saveJoinForums(Arrays.asList(forum("f1", "一起爬山", "100")), false);
        // The second save replaces the join list instead of adding to it, so "f1" no longer counts
        // as joined.
        operator.saveJoinForums(Arrays.asList(forum("f2", "一起游泳", "100")), false);

        assertTrue(operator.isJoined("f2"));
        assertFalse(operator.isJoined("f1"));
    }
}
