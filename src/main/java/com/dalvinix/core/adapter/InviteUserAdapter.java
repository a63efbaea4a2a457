/*
 * Lists the users offered for invitation as a grid of head views. setUsers swaps in a new set of
 * users and redraws. getView binds each cell's UserHeadView to the user's uid and avatar time,
 * then shows or hides the view according to the visibility flag.
 */
package com.dalvinix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.dalvinix.core.R;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.view.UserHeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友选择适配器
 */
public final class InviteUserAdapter extends BaseAdapter {

    private Context context;
    private List<User> users = new ArrayList<User>();
    /**
     * Shared across calls, so it is only valid for the cell currently being bound.
     */
    private UserHolder holder;
    // 为0时隐藏头像
    private int visibility;

    public InviteUserAdapter(Context context) {
        this.context = context;
        visibility = 1;
    }

    /**
     * The adapter keeps its own list and copies the references into it. Later changes to the
     * caller's list are not seen until setUsers runs again.
     */
    public final void setUsers(List<User> users) {
        this.users.clear();
        this.users.addAll(users);
        super.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.users.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.users.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.invite_grid_photo_layout, null);
            this.holder = new UserHolder(this);
            this.holder.headView = (UserHeadView) view.findViewById(R.id.user_head);
            view.setTag(this.holder);
        } else {
            this.holder = (UserHolder) view.getTag();
        }
        // A null entry skips setUser, so a recycled cell keeps the previous user's head.
        if (users.get(position) != null) {
            this.holder.headView.setUser(users.get(position).getUid(), users.get(position).getAvatartime());
        }
        if (this.visibility == 0) {
            this.holder.headView.setVisibility(View.GONE);
        } else {
            this.holder.headView.setVisibility(View.VISIBLE);
        }
        return view;
    }

}
