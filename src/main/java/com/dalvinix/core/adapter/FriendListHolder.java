/*
 * Holds one friend row's title, name, avatar and invite checkbox views, along with the adapter
 * that created it; FriendListAdapter fills the view fields after inflation.
 */
package com.dalvinix.core.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.dalvinix.core.view.UserHeadView;

public final class FriendListHolder {

    final FriendListAdapter owner;

    TextView titleView;
    TextView nameView;
    UserHeadView headView;
    public CheckBox checkBox;

    public FriendListHolder(FriendListAdapter owner1) {
        super();
        this.owner = owner1;
    }
}
