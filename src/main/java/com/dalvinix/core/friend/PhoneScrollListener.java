/*
 * Follows the list's scroll state to switch the adapter's selectable flag. Fling and touch scroll
 * turn it on; going idle turns it off and redraws the rows. Nothing happens before the adapter
 * exists.
 */
package com.dalvinix.core.friend;

import android.widget.AbsListView;

final class PhoneScrollListener implements android.widget.AbsListView.OnScrollListener {
    final PhoneFriendsFragment fragment;

    PhoneScrollListener(PhoneFriendsFragment phonefriendsfragment) {
        fragment = phonefriendsfragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view,
            int scrollState) {
        if (fragment.adapter != null) {
            switch (scrollState) {
            case SCROLL_STATE_FLING:
                fragment.adapter.setSelectable(true);
                break;
            case SCROLL_STATE_IDLE:
                fragment.adapter.setSelectable(false);
                // The redraw on idle rebinds the rows with selectable turned off once scrolling
                // stops.
                fragment.adapter.notifyDataSetChanged();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                fragment.adapter.setSelectable(true);
                break;
            }
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int j, int k) {
    }

}
