/*
 * Orders SortWish entries by ascending wOrder for WishLoadTask's sort.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.model.SortWish;

import java.util.Comparator;

final class WishOrderComparator
    implements Comparator
{

    final WishLoadTask task;

    WishOrderComparator(WishLoadTask wishLoadTask)
    {
        this.task = wishLoadTask;
    }

    @Override
    public final int compare(Object obj, Object obj1)
    {
    	SortWish sortWish1 = (SortWish)obj;
        SortWish sortWish2 = (SortWish)obj1;
        // Returns -1, 0 or 1: 3000 against 3005 gives -1, and equal orders give 0.
        return sortWish1.getWish().getwOrder() <= sortWish2.getWish().getwOrder() ? sortWish1.getWish().getwOrder() != sortWish2.getWish().getwOrder() ? -1 : 0 : 1;
    }
}
