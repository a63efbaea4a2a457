/*
 * Checks that followed users written through UserDbOperator are read back after the operator is
 * rebuilt for another login and back, and that a list of 600 follows is stored whole.
 */
package com.dalvinix.core.cache;

import static org.junit.Assert.assertEquals;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.common.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserDbOperatorTest {
    /**
     * Static, so it keeps counting across the tests of one class load; the pre-increment makes the
     * first uid "50001" and the next "50002", giving each test its own user.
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
        uid = "5000" + (++users);
        logIn(uid);
    }

    /**
     * Builds a bare user with a fixed mtime, so only uid and name vary between the rows a test
     * writes.
     */
    private User user(String uid, String name) {
        User user = new User();
        user.setUid(uid);
        user.setName(name);
        user.setMtime("100");
        return user;
    }

    @Test
    public void followedUserIsReadBackAfterReload() {
        UserDbOperator.getInstance().replaceFollows(Arrays.asList(user("60001", "小红")));

        // Another login and back rebuilds the operator, which reads the users from the database.
        logIn(uid + "-other");
        UserDbOperator.getInstance();
        logIn(uid);
        UserDbOperator operator = UserDbOperator.getInstance();
        assertEquals("小红", operator.getUser("60001").getName());
        List<User> follows = operator.getFollows();
        assertEquals(1, follows.size());
        assertEquals("小红", follows.get(0).getName());
    }

    @Test
    public void sixHundredFollowsAreAllStored() {
        List<User> follows = new ArrayList<User>();
        for (int i = 0; i < 600; i++) {
            // Ids run from 70000 to 70599, so the last row added has uid "70599" and name index
            // 599, which is what the final assertion reads.
            follows.add(user(String.valueOf(70000 + i), "关注" + i));
        }
        UserDbOperator.getInstance().replaceFollows(follows);

        assertEquals(600, UserDbOperator.getInstance().getFollows().size());
        assertEquals("关注599", UserDbOperator.getInstance().getUser("70599").getName());
    }
}
