/*
 * Presents users sorted into letter sections, so a list can jump by letter through SectionIndexer
 * and show a header letter on each section's first row. setUsers wraps each user, sorts the
 * wrappers by their natural order, records the share channel and refreshes the list. The channel
 * then decides how each row's avatar and name are loaded. Check marks are kept per position in a
 * public map, which getView only reads.
 */
package com.dalvinix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.activity.ShareChannel;
import com.dalvinix.core.model.SortUser;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.view.UserHeadView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SortedUserAdapter extends BaseAdapter implements
        SectionIndexer {
    private Context context;
    public List<SortUser> sortUsers = new ArrayList<SortUser>();
    private SortedUserHolder holder;
    private ShareChannel platform;
    /**
     * Keyed by row position, and a missing key counts as unchecked.
     */
    public Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

    public SortedUserAdapter(Context c) {
        this.context = c;
    }

    @SuppressWarnings("unchecked")
    public void setUsers(List<User> users, ShareChannel flags) {
        platform = flags;
        // Clearing first means each call replaces the list rather than adding to it.
        sortUsers.clear();
        for (int i = 0; i < users.size(); i++) {
            sortUsers.add(new SortUser(users.get(i)));
        }
        // Sorted with SortUser's natural ordering before the refresh, so every position used below
        // refers to the sorted list.
        Collections.sort(sortUsers);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sortUsers.size();
    }

    @Override
    public Object getItem(int arg0) {
        return sortUsers.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans linearly for the first row whose upper-cased first sort letter has the section's
        // character code, and returns -1 when no row matches.
        for (int i = 0; i < sortUsers.size(); i++) {
            if ((sortUsers.get(i)).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int arg0) {
        // The section number is the character code of the first sort letter, so a row sorted under
        // A belongs to section 65.
        return (sortUsers.get(arg0)).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        if (arg1 == null) {
            holder = new SortedUserHolder();
            arg1 = LayoutInflater.from(context).inflate(R.layout.brodcast_friends_list_item, null);
            holder.headView = (UserHeadView) arg1.findViewById(R.id.user_head);
            holder.nameView = (TextView) arg1.findViewById(R.id.linkman_name);
            holder.letterView = (TextView) arg1.findViewById(R.id.letter);
            holder.checkBox = (CheckBox) arg1.findViewById(R.id.user_check);
            arg1.setTag(holder);
        } else {
            holder = (SortedUserHolder) arg1.getTag();
        }

        SortUser sortContact = sortUsers.get(arg0);
        // With sort letters A, A, B, position 2 has section 66 and getPositionForSection(66)
        // returns 2, so the B header shows. Position 1 maps back to 0, so its header is hidden.
        int section = getSectionForPosition(arg0);

        // Show the letter header only on the first item of each section
        if (arg0 == getPositionForSection(section)) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(sortContact.getSortLetters());
            holder.letterView.setTextColor(context.getResources().getColor(
                    R.color.gray));

        } else {
            holder.letterView.setVisibility(View.GONE);
            holder.letterView.setTextColor(context.getResources().getColor(
                    R.color.meeting_content_text_color));
        }

        if (sortContact.getUser() != null) {
            // The channel set by setUsers picks the loader: SINA uses the avatar URL as is,
            // TENCENT appends /50 and shows the open name, and any other channel loads by uid and
            // avatar timestamp.
            switch (platform) {
                case SINA:
                    holder.headView.loadImage(sortContact.getUser().getAvatar(), false);
                    holder.nameView.setText(sortContact.getUser().getName());
                    break;
                case TENCENT:
                    holder.headView.loadImage(sortContact.getUser().getAvatar()
                            + "/50", false);
                    holder.nameView.setText(sortContact.getUser().getOpenname());
                    break;
                default:
                    holder.headView.setUser(sortContact.getUser().getUid(), sortContact.getUser().getAvatartime());
                    holder.nameView.setText(sortContact.getUser().getName());
                    break;
            }
        }

        // The null check avoids unboxing a missing entry. The checkbox is set in both branches
        // because rows are recycled.
        if (checkedStates.get(arg0) != null && checkedStates.get(arg0)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        return arg1;
    }

}
