/*
 * Holds the head view of one invite grid cell, stored as the cell's tag.
 */
package com.dalvinix.core.adapter;

import com.dalvinix.core.view.UserHeadView;

/**
 * 用户holder
 */
final class UserHolder {
    UserHeadView headView;
    final InviteUserAdapter adapter;

    UserHolder(InviteUserAdapter adapter) {
        this.adapter = adapter;
    }
}
