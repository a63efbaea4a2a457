/*
 * Orders SortWish entries ascending by the wOrder of the Wish they wrap, for getSortedWishesByPid;
 * e.g. orders 5 and 2 compare as 1, which puts 2 first.
 */
package com.dalvinix.core.media;

import com.dalvinix.core.model.SortWish;

import java.util.Comparator;

/*
 * 按Asc顺序：
 * wOrder字段：排序值，小的在前面
 */
final class SortWishComparator implements Comparator<Object> {
    final WishCache cache;

    SortWishComparator(WishCache cache) {
        this.cache = cache;
    }

    @Override
        public int compare(Object o1, Object o2) {
        SortWish wish1 = (SortWish) o1;
        SortWish wish2 = (SortWish) o2;

        // Equal orders return 0, so stable sorting keeps their input order.
        if (wish1.getWish().getwOrder() > wish2.getWish().getwOrder()) {
            return 1;
        } else if (wish1.getWish().getwOrder() == wish2.getWish().getwOrder()) {
            return 0;
        } else {
            return -1;
        }
    }
}
