/*
 * List adapter for the reminder screen that reads the activity's messages list directly, so the
 * activity must call notifyDataSetChanged after it changes that list. Each row shows the
 * reminder's user head, name, distance, last login time and three wish views, with a background
 * chosen by read status. Row views are reused through a holder stored as the view tag.
 */
package com.dalvinix.core.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.model.im.MessageStatus;
import com.dalvinix.core.model.im.SimpleUser;
import com.dalvinix.core.model.im.SystemRemindMessage;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.view.UserHeadView;

final class RemindMessageAdapter extends BaseAdapter {
    final RemindMessageActivity activity;
    /**
     * Holds the holder of the row being bound at the moment; each getView call overwrites it.
     */
    private UserItemViewHolder viewHolder;

    RemindMessageAdapter(RemindMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
    	return this.activity.messages.size();
    }

    @Override
    public final Object getItem(int position) {
    	return this.activity.messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list rather than
        // a particular message.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	if (convertView == null) {
    		// A new row is inflated with a null parent and gets a fresh holder saved in its tag; a
    		// reused row takes its holder from the tag.
    		convertView = LayoutInflater.from(activity.context).inflate(R.layout.item_remind_layout, null);
    		viewHolder = new UserItemViewHolder(this);
    		viewHolder.headView = (UserHeadView)convertView.findViewById(R.id.user_head);
    		viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
    		// The holder names differ from the view ids: ageView holds the distance view and
    		// locationView holds the time view.
    		viewHolder.ageView = (TextView)convertView.findViewById(R.id.tv_distance);
    		viewHolder.locationView = (TextView)convertView.findViewById(R.id.tv_time);
    		viewHolder.timeView = (TextView)convertView.findViewById(R.id.tv_wish1);
    		viewHolder.contentView = (TextView)convertView.findViewById(R.id.tv_wish2);
    		viewHolder.countView = (TextView)convertView.findViewById(R.id.tv_wish3);
            convertView.setTag(viewHolder);
        } else {
        	viewHolder = (UserItemViewHolder) convertView.getTag();
        }
    	SystemRemindMessage msg = (SystemRemindMessage) this.activity.messages.get(position);
        // Unread reminders get a highlighted background
        if (msg.getMessageStatus() == MessageStatus.READ) {
        	convertView.setBackgroundResource(R.drawable.item_common_bg);
        } else {
        	convertView.setBackgroundResource(R.drawable.item_unread_bg);
        }
        SimpleUser user = msg.getSimpleUser();
        viewHolder.headView.setUser(user.getUid(), user.getAvatartime());
        viewHolder.nameView.setText(user.getName());
        viewHolder.ageView.setText(user.getDistance());
        viewHolder.locationView.setText(Tool.getLastLoginTime(user.getGpstime()).toString());
        // The three wish views are passed in display order, together with the user's wishes, to
        // showMatchedWishNames.
        TextView[] tvWishes = new TextView[] {viewHolder.timeView, viewHolder.contentView, viewHolder.countView};
        RemindMessageActivity.showMatchedWishNames(activity, user.getWishes(), tvWishes);
        return convertView;
    }
}
