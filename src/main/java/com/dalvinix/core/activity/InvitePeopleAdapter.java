/*
 * List adapter for the people on an invite management screen. It keeps its own copy of the user
 * list, filled by setUsers. Each row shows name, avatar, gender, age and relation, plus a status
 * button whose text and visibility come from the activity's applyMode and membersChanged flags.
 * Names and avatars of private joiners are masked unless the viewer is admin, has joined, or is in
 * apply mode. Each bound row gets a new KickClickListener holding its position, which reads the
 * user back through getUser.
 */
package com.dalvinix.core.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.view.UserHeadView;

import java.util.ArrayList;
import java.util.List;

class InvitePeopleAdapter extends BaseAdapter {

	final InvitePeopleManageActivity activity;
	
	/**
	 * Holder of the row bound most recently; each getView call overwrites it.
	 */
	private InvitePeopleViewHolder holder;
	
	private List<User> users = new ArrayList<User>();
	
	InvitePeopleAdapter(InvitePeopleManageActivity activity) {
		this.activity = activity;
	}

	public User getUser(int position) {
		return users.get(position);
	}

	/**
	 * Copies the elements instead of keeping the caller's list, so later changes to that list do
	 * not reach the adapter; null leaves the adapter empty.
	 */
	public void setUsers(List<User> users) {
		this.users.clear();
		if (users != null) {
			this.users.addAll(users);
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		if (view == null) {
			view = LayoutInflater.from(activity.context).inflate(R.layout.item_invite_people_manage_layout, null);
			holder = new InvitePeopleViewHolder(this);
			
			holder.headView = (UserHeadView) view.findViewById(R.id.user_head);
			holder.genderIcon = (ImageView) view.findViewById(R.id.user_gender);
			holder.nameText = (TextView) view.findViewById(R.id.user_name);
			holder.ageText = (TextView) view.findViewById(R.id.user_age);
			holder.kickingStatusText = (TextView) view.findViewById(R.id.tv_kicking_status);
			holder.relationText = (TextView) view.findViewById(R.id.tv_relation);
			holder.genderAgeView = (LinearLayout) view.findViewById(R.id.gender_age_view);
			
			view.setTag(holder);
		} else {
			holder = (InvitePeopleViewHolder) view.getTag();
		}
		
		// This check runs first, but in apply mode the next block makes the button visible
		// whatever membersChanged says.
		if (activity.membersChanged) {
			holder.kickingStatusText.setVisibility(View.VISIBLE);
		} else {
			holder.kickingStatusText.setVisibility(View.GONE);
		}
		
		if (activity.applyMode) {
			holder.kickingStatusText.setVisibility(View.VISIBLE);
			holder.kickingStatusText.setText(activity.getResources().getString(R.string.consent_join));
			holder.kickingStatusText.setTextColor(activity.context.getResources().getColor(R.color.myborder));
		} else {
			holder.kickingStatusText.setText(activity.getResources().getString(R.string.kicking_people_text));
		}
		
		User user = getUser(position);
		
		if (InvitePeopleManageActivity.isAdmin(activity)) {
			holder.nameText.setText(user.getName());
			holder.headView.setUser(user.getUid(), user.getAvatartime());
		} else {
			// A non-admin sees the real name and avatar if they have joined, if the screen is in
			// apply mode, or if this user did not join privately. Otherwise the row shows an
			// anonymous label and the default avatar.
			if (InvitePeopleManageActivity.hasJoined(activity) || activity.applyMode || !user.isPrivateJoin()) {
				holder.nameText.setText(user.getName());
				holder.headView.setUser(user.getUid(), user.getAvatartime());
			} else {
				holder.nameText.setText(R.string.anonymous_people_describe);
				holder.headView.setImageResource(R.drawable.img_head_default_circle);
			}
		}
		
		holder.relationText.setText(user.getRelation());
		holder.relationText.setVisibility(user.getRelationType() == 0 ? View.GONE : View.VISIBLE);
		// A gender of "0" selects the female icon and marks the gender and age view selected; any
		// other value shows the male icon.
		holder.genderIcon.setBackgroundResource(user.getGender().equals("0") ? R.drawable.img_female_icon : R.drawable.img_male_icon);
		holder.genderAgeView.setSelected(user.getGender().equals("0"));
		holder.ageText.setText(Tool.getAge(user.getBirthday()) + "岁");
		
		holder.kickingStatusText.setOnClickListener(new KickClickListener(this, position));//踢人区域点击
		return view;
	}
}
