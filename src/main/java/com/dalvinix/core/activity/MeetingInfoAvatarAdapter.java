/*
 * Adapter that shows up to six member avatars for a meeting, reading the member list and member
 * count directly from the activity. Each row keeps a holder in its view tag. The avatar URL stored
 * on the image view's tag lets a recycled row skip reloading a picture it already shows.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.PhotoUtils;
import com.dalvinix.core.utils.Tool;

final class MeetingInfoAvatarAdapter extends BaseAdapter {
	
	final MeetingInfoActivity activity;
	private Context context;
	private MeetingInfoAvatarHolder holder;
	
	public MeetingInfoAvatarAdapter(MeetingInfoActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	@Override
	public int getCount() {
		// Caps the count at six, so 9 members show 6 cells and 4 members show 4.
		return activity.memberCount <= 6 ? activity.memberCount : 6;
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.avatar_item, null);
			holder = new MeetingInfoAvatarHolder(this);
			holder.avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
			convertView.setTag(holder);
		} else {
			holder = (MeetingInfoAvatarHolder) convertView.getTag();
		}
		// A failure while building or loading the URL is only logged, and the row is returned with
		// whatever image it already had.
		try {
			String avatarurl = Tool.getSmallAvatar(activity.members.get(position).getUid(), activity.members.get(position).getAvatartime());
			// only reload when the view does not already show this avatar
			if(holder.avatar.getTag() == null || !holder.avatar.getTag().equals(avatarurl)){
				LogUtils.e("KMT", avatarurl+"   -   "+position);
				PhotoUtils.showRoundCornerPhoto(holder.avatar, avatarurl);
				holder.avatar.setTag(avatarurl);
			}
		} catch (Exception e) {
			LogUtils.e(getClass().getName(), e);
		}
		return convertView;
	}
}
