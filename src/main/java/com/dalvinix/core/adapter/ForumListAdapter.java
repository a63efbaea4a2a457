/*
 * Binds a list of forums to rows showing the wish image and name, the forum title, and either an
 * admin badge or the organizer's name. Each row's views are looked up once at inflation and kept
 * in a holder stored as the view's tag. The row is then rebound on every call as rows are
 * recycled. The choice between admin and organizer depends on the current session user.
 */
package com.dalvinix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.view.ImageHeadView;

import java.util.List;

public final class ForumListAdapter extends BaseAdapter {

    private List<Forum> forums;
    private Context context;

    public ForumListAdapter(List<Forum> forums, Context context) {
        this.forums = forums;
        this.context = context;

    }

    @Override
    public int getCount() {
        return forums.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for every position, so forums are reached through the list given to the
        // constructor.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ForumViewHolder holder;
        if (arg1 == null) {
            holder = new ForumViewHolder();
            arg1 = LayoutInflater.from(context).inflate(
                    R.layout.forum_list_item, null);
            holder.wishView = (ImageHeadView) arg1
                    .findViewById(R.id.wish_view);
            holder.nameView = (TextView) arg1.findViewById(R.id.forum_name);
            holder.organizerView = (TextView) arg1
                    .findViewById(R.id.forum_organizer);
            holder.adminView = (TextView) arg1.findViewById(R.id.admin);
            holder.titleView = (TextView) arg1.findViewById(R.id.forum_title);
            arg1.setTag(holder);
        } else {
            holder = (ForumViewHolder) arg1.getTag();

        }

        Forum forum = forums.get(arg0);

        // A null entry skips binding, leaving the row as it was inflated or last bound.
        if (forum != null) {
            // The wish is fetched from the shared cache by the forum's wish id, and its name, not
            // the forum title, fills the name view.
            Wish wish = WishCache.getInstance().getWish(forum.getWishId());
            holder.wishView.setWish(wish, 1);
            holder.nameView.setText(wish.getName());
            holder.titleView.setText(forum.getTitle());
            // Compares the forum owner's uid with the signed-in user's uid. Both visibilities are
            // set in each branch because a recycled row may carry the other state.
            if (forum.getUser().getUid()
                    .equals(UserSession.getInstance().getCurrentUser().getUid())) {
                holder.adminView.setVisibility(android.view.View.VISIBLE);
                holder.organizerView.setVisibility(android.view.View.GONE);
            } else {
                holder.adminView.setVisibility(android.view.View.GONE);
                holder.organizerView.setVisibility(android.view.View.VISIBLE);
                // Wraps the owner's name in parentheses, so an owner named Ann shows as (Ann).
                holder.organizerView.setText("(" + forum.getUser().getName()
                        + ")");

            }

        }

        return arg1;
    }

}
