/*
 * Lists friends who can be invited to a meeting, each row showing an avatar, name, age, star text,
 * gender icon, wish names and a checkbox. Check state lives in the activity's checkedStates map,
 * keyed by each user's index in the activity's friends list rather than by row position, so
 * filtering the displayed users keeps selections. The adapter holds its own copy of the displayed
 * FilterUser list, replaced only through setUsers.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.FilterUser;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.view.UserHeadView;

import java.util.ArrayList;
import java.util.List;

public final class MeetingInvitationAdapter extends BaseAdapter {
	
	/**
	 * Holds the displayed users in the adapter's own list, so later changes to a caller's list do
	 * not appear until setUsers runs again.
	 */
	private List<FilterUser> users;
	
	final MeetingInvitationActivity activity;
    private Context context;
    private MeetingInvitationHolder holder;
    /**
     * Shared buffer for joining wish names. It is reset after each row so names do not carry into
     * the next one.
     */
    private StringBuffer nameBuffer = new StringBuffer();
    
    public MeetingInvitationAdapter(MeetingInvitationActivity actvitiy, Context context) {
		users = new ArrayList<FilterUser>();
		this.activity = actvitiy;
		this.context = context;
    }
    
    public final FilterUser getUser2(int position) {
        return users.get(position);
    }

    /**
     * Copies the elements instead of keeping the caller's list, then tells the attached list to
     * redraw.
     */
    public final void setUsers(List<FilterUser> user) {
        users.clear();
        users.addAll(user);
        super.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return users.size();
    }

    @Override
    public final Object getItem(int position) {
        return getUser2(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	if (convertView == null) {
    		holder = new MeetingInvitationHolder(this);
    		convertView = LayoutInflater.from(context).inflate(R.layout.invitation_friend_list_item, null);
    		holder.head = (UserHeadView) convertView.findViewById(R.id.user_head);
    		holder.name = (TextView) convertView.findViewById(R.id.user_name);
    		holder.age = (TextView) convertView.findViewById(R.id.user_age);
    		holder.gender = (ImageView) convertView.findViewById(R.id.user_gender);
    		holder.star = (TextView) convertView.findViewById(R.id.user_star);
    		holder.wish = (TextView) convertView.findViewById(R.id.user_wish);
    		holder.check = (CheckBox) convertView.findViewById(R.id.user_check);
    		convertView.setTag(holder);
    	} else {
            holder = (MeetingInvitationHolder) convertView.getTag();
        }
    	User user = users.get(position).getUser();
    	// indexOf relies on User.equals. A user missing from friends gives index -1, which
    	// normally has no entry, so the row shows unchecked.
    	Boolean flag = activity.checkedStates.get(activity.friends.indexOf(user));
    	// The listener is detached first so that calling setChecked on a recycled row does not
    	// fire the previous user's listener and rewrite checkedStates.
    	holder.check.setOnCheckedChangeListener(null);
    	if (flag != null && flag) {
    		convertView.setBackgroundResource(R.color.item_selected_color);
    		holder.check.setChecked(true);
    	} else {
    		convertView.setBackgroundResource(R.drawable.item_common_bg);
    		holder.check.setChecked(false);
    	}
    	holder.check.setOnCheckedChangeListener(new MeetingInvitationCheckListener(this, user));
    	if (user != null) {
    		if (user.getAvatartime() != null) {
    			holder.head.setUser(user.getUid(), user.getAvatartime());
    		}
			holder.name.setText(user.getName());
			holder.age.setText(Tool.getAge(user.getBirthday()));
			holder.star.setText(Tool.getStar(user.getBirthday()));
			// A gender of "0" gets the female icon and any other value gets the male icon.
			if (user.getGender().equals("0")) {
				holder.gender.setBackgroundResource(R.drawable.img_female_pink_icon);
			} else {
				holder.gender.setBackgroundResource(R.drawable.img_male_blue_icon);
			}
			for (Wish wish : user.getWishList()) {
				// Every wish name, including the last, is followed by a separator.
				nameBuffer.append(WishCache.getInstance().getWish(wish.getId()).getName() + "、");
            }
			// Already-joined users are shown checked regardless of checkedStates. The listener is
			// attached at this point, but it ignores joined users.
			if (user.isJoin()) {
				holder.check.setChecked(true);
			}
			holder.wish.setText(nameBuffer);
			nameBuffer.setLength(0);
    	}
    	return convertView;
    }
}
