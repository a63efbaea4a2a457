/*
 * Builds SortUsers from Users that carry only a name and checks the pinyin key, the sort letter
 * and the order Collections.sort gives through SortUser's own comparison.
 */
package com.dalvinix.core.model;

import static org.junit.Assert.assertEquals;

import com.dalvinix.core.model.common.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Contacts are grouped by the pinyin initial of their names, others under "#" at the end. */
@RunWith(RobolectricTestRunner.class)
public class SortUserTest {

    private static SortUser sortUser(String name) {
        User user = new User();
        user.setName(name);
        return new SortUser(user);
    }

    @Test
    public void pinyinInitialsGiveTheSortLetters() {
        SortUser zhang = sortUser("张三");
        // Each character gives its pinyin initial, so 张三 yields ZS and the letter Z; the Latin
        // name bob gives B.
        assertEquals("ZS", zhang.getSortPinyin());
        assertEquals("Z", zhang.getSortLetters());
        assertEquals("B", sortUser("bob").getSortLetters());
        assertEquals("#", sortUser("8号").getSortLetters());

        List<SortUser> users = new ArrayList<SortUser>();
        users.add(sortUser("8号"));
        users.add(sortUser("张三"));
        users.add(sortUser("李四"));
        users.add(sortUser("bob"));
        // Letters come in order, B, L, Z, and the # group goes last even though # precedes letters
        // in ASCII.
        Collections.sort(users);
        assertEquals("bob", users.get(0).getUser().getName());
        assertEquals("李四", users.get(1).getUser().getName());
        assertEquals("张三", users.get(2).getUser().getName());
        assertEquals("8号", users.get(3).getUser().getName());
    }
}
