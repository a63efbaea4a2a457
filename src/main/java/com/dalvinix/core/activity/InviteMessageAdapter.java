/*
 * Binds the invite-message activity's list of system invite messages to list rows. Each row reuses
 * a cached view holder and shows the inviting user's avatar and name. It also shows the names of
 * further inviters of the same chat group, taken from the activity's per-group map, and the wish
 * verb from the shared wish cache. Last comes either an accepted label or the send time. Read
 * state picks the row background.
 */
package com.dalvinix.core.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.im.messaging.ServerTimeManager;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.im.MessageStatus;
import com.dalvinix.core.model.im.SystemInviteMessage;
import com.dalvinix.core.view.UserHeadView;

import java.util.List;

final class InviteMessageAdapter extends BaseAdapter {
	/**
	 * Holder of the row being bound; it is reassigned on every getView call, so it is only
	 * meaningful within one call.
	 */
	private InviteMessageViewHolder holder;
	final InviteMessageActivity activity;

	InviteMessageAdapter(InviteMessageActivity activity) {
		this.activity = activity;
	}

	public final int getCount() {
		return activity.inviteMessages.size();
	}

	public final Object getItem(int position) {
		return activity.inviteMessages.get(position);
	}

	public final long getItemId(int i) {
		return (long) i;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so the item layout's root layout params are not resolved
			// against the list at this point.
			convertView = LayoutInflater.from(
					activity.context2).inflate(
					R.layout.item_invite_layout, null);
			holder = new InviteMessageViewHolder(this);
			holder.headView = ((UserHeadView) convertView
					.findViewById(R.id.user_head));
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.tv_name));
			holder.otherNameView = ((TextView) convertView
					.findViewById(R.id.tv_other_name));
			holder.wishView = ((TextView) convertView
					.findViewById(R.id.tv_wish));
			holder.statusView = ((TextView) convertView
					.findViewById(R.id.tv_message_status));
			holder.timeView = ((TextView) convertView
					.findViewById(R.id.tv_message_time));
			convertView.setTag(holder);
		} else {
			holder = (InviteMessageViewHolder) convertView.getTag();
		}
		SystemInviteMessage systeminvitemessage = (SystemInviteMessage) activity.inviteMessages
				.get(position);
		if (systeminvitemessage.getMessageStatus() == MessageStatus.READ)
			convertView
					.setBackgroundResource(R.drawable.item_common_bg);
		else
			convertView
					.setBackgroundResource(R.drawable.item_unread_bg);
		// The wish is found through the chat group's wish id, and getVerb is called on the result
		// with no null check, so that wish has to be in the cache.
		String s = systeminvitemessage.getChatGroup().getWishId();
		Wish wish = WishCache.getInstance().getWish(s);
		holder.headView.setUser(systeminvitemessage.getSimpleUser().getUid(),
				systeminvitemessage.getSimpleUser().getAvatartime());
		holder.nameView.setText(systeminvitemessage.getSimpleUser().getName());
		// The per-group list is looked up by chat group id and must exist for every shown message,
		// because size is read from it directly.
		List<SystemInviteMessage> list = activity.messagesByGroup.get(systeminvitemessage
				.getChatGroup().getId());
		if (list.size() > 1) {
			// the first inviter is shown in the name view, the others are listed here
			StringBuffer stringbuffer = new StringBuffer();
			// Starting at index 1 skips the group's first entry; for inviters A, B and C the loop
			// yields "B、C".
			for (int i = 1; i < list.size(); i++) {
				if (stringbuffer.length() > 0)
					stringbuffer.append("、");
				stringbuffer.append(list.get(i).getSimpleUser().getName());
			}
			holder.otherNameView.setText(stringbuffer.toString());
			holder.otherNameView.setVisibility(View.VISIBLE);
		} else {
			holder.otherNameView.setVisibility(View.GONE);
		}
		holder.wishView.setText(wish.getVerb());
		// Accepted invites show the status text in place of a time. The other view is set to GONE
		// each time because a recycled row keeps whatever visibility it had before.
		if (systeminvitemessage.isAccept()) {
			holder.statusView
					.setText(R.string.message_invite_accept);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.timeView.setVisibility(View.GONE);
		} else {
			holder.timeView.setText(ServerTimeManager.formatTime(systeminvitemessage
							.getSendTime()));
			holder.statusView.setVisibility(View.GONE);
			holder.timeView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
