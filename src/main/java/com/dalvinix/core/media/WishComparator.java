/*
 * Orders Wish objects ascending by wOrder for getRootWishes; e.g. orders 1 and 4 compare as -1,
 * and equal orders give 0, so stable sorting keeps their input order.
 */
package com.dalvinix.core.media;

import com.dalvinix.core.model.common.Wish;

import java.util.Comparator;

/*
 * 按Asc顺序：
 * wOrder字段：排序值，小的在前面
 */
final class WishComparator implements Comparator<Object> {
    final WishCache cache;

    WishComparator(WishCache cache) {
        this.cache = cache;
    }

    @Override
        public int compare(Object o1, Object o2) {
        Wish wish1 = (Wish) o1;
        Wish wish2 = (Wish) o2;

        if (wish1.getwOrder() > wish2.getwOrder()) {
            return 1;
        } else if (wish1.getwOrder() == wish2.getwOrder()) {
            return 0;
        } else {
            return -1;
        }
    }
}
