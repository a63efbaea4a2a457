/*
 * Shows one combined friend list: friends who have joined come first, then those who have not, and
 * each group is headed by a title on its first row. Rows for friends who have not joined carry a
 * checkbox. Its listener counts the checked friends and posts the count to the given handler under
 * the given message code. Avatars are loaded either by uid and avatar timestamp or from an avatar
 * URL, as chosen at construction.
 */
package com.dalvinix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.activity.FindFriendsHandler;
import com.dalvinix.core.model.Friend;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.PhotoUtils;
import com.dalvinix.core.view.UserHeadView;

import java.util.ArrayList;
import java.util.List;

public final class FriendListAdapter extends SelectableAdapter {

    /**
     * Joined friends occupy indexes 0 to joinedCount-1 and the rest follow; the checkbox listener
     * reads this list directly.
     */
    List<Friend> friends = new ArrayList<Friend>();

    private Context context;
    private int joinedCount;
    private boolean avatarByTime;
    FindFriendsHandler handler;
    int messageWhat;

    public FriendListAdapter(Context context, List<Friend> joinedFriends,
                             List<Friend> nojoinFriends, boolean avatarByTime,
                             FindFriendsHandler handler, int messageWhat) {
        this.context = context;
        this.avatarByTime = avatarByTime;
        this.handler = handler;
        this.messageWhat = messageWhat;
        // Recorded before the lists are merged, so it marks the first index of the not-joined
        // group.
        this.joinedCount = joinedFriends.size();
        this.friends.addAll(joinedFriends);
        this.friends.addAll(nojoinFriends);
    }

    public Friend getFriend(int pos) {
        return friends.get(pos);
    }

    protected boolean selectable2;

    /**
     * Stores into selectable2, which getView passes to the round photo loader; the inherited
     * selectable field is left unchanged here.
     */
    @Override
    public void setSelectable(boolean selectable) {
        this.selectable2 = selectable;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getFriend(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        FriendListHolder holder;
        if (arg1 == null) {
            holder = new FriendListHolder(this);
            arg1 = LayoutInflater.from(context).inflate(
                    R.layout.third_friends_item, null);
            holder.titleView = (TextView) arg1.findViewById(R.id.title);
            holder.nameView = (TextView) arg1.findViewById(R.id.user_name);
            holder.headView = (UserHeadView) arg1.findViewById(R.id.user_head);
            holder.checkBox = (CheckBox) arg1.findViewById(R.id.invite_check);
            arg1.setTag(holder);

        } else {
            holder = (FriendListHolder) arg1.getTag();
        }

        Friend friend = friends.get(arg0);
        User user = friend.getUser();
        if (friend.isJoined()) {
            // Only the first joined row shows its header, and joined rows have no invite checkbox.
            holder.titleView.setVisibility(arg0 == 0 ? android.view.View.VISIBLE
                    : android.view.View.GONE);
            holder.titleView.setText(R.string.joined_friends);
            holder.checkBox.setVisibility(android.view.View.GONE);
        } else {

            // With 3 joined and 2 not-joined friends, position 0 shows the joined title and
            // position 3 the not-joined title. If nobody has joined, joinedCount is 0 and position
            // 0 gets the not-joined title.
            holder.titleView.setVisibility(arg0 == joinedCount ? android.view.View.VISIBLE
                    : android.view.View.GONE);
            holder.titleView.setText(R.string.nojoined_friends);
            holder.checkBox.setVisibility(android.view.View.VISIBLE);
            holder.checkBox.setChecked(friend.isChecked());
            // The friend is kept as the checkbox tag, and a new counting listener is attached on
            // every bind of this row.
            holder.checkBox.setTag(friend);
            holder.checkBox
                    .setOnCheckedChangeListener(new CheckedCountListener(this));
        }

        if (avatarByTime) {

            // A null or "0" timestamp shows the default circle instead of loading the avatar by
            // uid.
            if (user.getAvatartime() == null
                    || user.getAvatartime().equals("0")) {
                holder.headView
                        .setImageResource(R.drawable.img_head_default_circle);
            } else {
                holder.headView.setUser(user.getUid(), user.getAvatartime(), false);
            }

        } else {
            if (user.getAvatar() == null || user.getAvatar().equals("0")) {
                holder.headView
                        .setImageResource(R.drawable.img_head_default_circle);
            } else {
                // Appends /50 to the avatar URL before loading it as a round photo.
                PhotoUtils.showRoundPhoto(holder.headView, user.getAvatar()
                        + "/50", selectable2);
            }

        }

        holder.nameView.setText(user.getOpenname());
        return arg1;
    }

}
