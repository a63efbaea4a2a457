/*
 * Backs a friends list whose first two rows are fixed entries and whose remaining rows are users
 * sorted into letter sections. setUsers wraps and sorts the users, and getView binds either a
 * fixed entry or a user row. The SectionIndexer methods map between section char codes and adapter
 * positions, and getView uses them to place the letter headers. The fixed rows keep their count
 * badges in fields, so the update methods can refresh those badges from MessageDBOperator without
 * rebinding the list.
 */
package com.dalvinix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.model.SortUser;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.view.ImageHeadView;
import com.dalvinix.core.view.UserHeadView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FriendsListAdapter extends SelectableAdapter implements SectionIndexer{
	/**
	 * Users in display order; index i is shown at adapter position i + 2.
	 */
	private List<SortUser> sortUsers;

	private Context context;
	
	/**
	 * Badge of the row bound at position 0, or null once that view is reused for a user row;
	 * activityCountView does the same for position 1.
	 */
	private TextView recommendCountView;
	
	private TextView activityCountView;

	private FriendsViewHolder holder;

	public FriendsListAdapter(Context context) {
		sortUsers = new ArrayList<SortUser>();
		this.context = context;
	}

	/**
	 * Positions 0 and 1 are the fixed rows and give null; otherwise the offset is removed, so
	 * position 5 returns sortUsers index 3.
	 */
	public SortUser getSortUser(int position) {
		SortUser sortUser = null;
		if (position >= 2)
			sortUser = sortUsers.get(position - 2);
		return sortUser;
	}

	/**
	 * Refreshes the position 1 badge in place and does nothing while that row is not bound; a zero
	 * count uses INVISIBLE, which keeps the badge's space.
	 */
	public void updateActivityCount(){
		if (activityCountView != null) {
			int conveneCount = MessageDBOperator.getInstance().getConveneCount();
			if (conveneCount != 0) {
				activityCountView.setText(String.valueOf(conveneCount));
				activityCountView.setVisibility(View.VISIBLE);
			} else {
				activityCountView.setVisibility(View.INVISIBLE);
			}
		}
		
	}

	/**
	 * Replaces the whole list, wrapping each user and sorting by SortUser's own ordering before
	 * redrawing; an empty list leaves just the two fixed rows.
	 */
	public void setUsers(List<User> users) {
		sortUsers.clear();
		for (int i=0;i<users.size();i++) {
			sortUsers.add(new SortUser(users.get(i)));
		}
		Collections.sort(sortUsers);
		notifyDataSetChanged();
	}
	
	public void updateRecommendCount() {
		if (recommendCountView != null) {			
			int count = MessageDBOperator.getInstance().getRecommendCount();
			if (count != 0) {
				recommendCountView.setText(String.valueOf(count));
				recommendCountView.setVisibility(View.VISIBLE);
			} else {
				recommendCountView.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public int getCount() {
		return 2 + sortUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return getSortUser(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Linear scan for the first user whose uppercased first sort letter has the given char code,
	 * returned as an adapter position; section 'B' (66) first matching index 3 gives 5, and no
	 * match gives -1. Sort letters must be non-empty for charAt(0).
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < sortUsers.size(); i++) {
			String sortStr = sortUsers.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i + 2;
			}
		}

		return -1;
	}


	/**
	 * Gives the char code of the user's first sort letter, or -1 for the fixed rows.
	 */
	@Override
	public int getSectionForPosition(int position) {
		if (position < 2)
			return -1;
		return sortUsers.get(position - 2).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new FriendsViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.friends_list_item, null);
			holder.headView = (ImageHeadView) convertView.findViewById(R.id.image_head);
			holder.userHeadView = (UserHeadView) convertView.findViewById(R.id.user_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.letterView = (TextView) convertView.findViewById(R.id.letter);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.newCountView = (TextView) convertView.findViewById(R.id.new_count);
			holder.genderAgeLayout = (LinearLayout) convertView.findViewById(R.id.gender_age_view);
			holder.genderIcon = (ImageView) convertView.findViewById(R.id.user_gender);
			holder.ageView = (TextView) convertView.findViewById(R.id.user_age);
			holder.relationView = (TextView) convertView.findViewById(R.id.tv_relation);
			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.detail_layout);
			convertView.setTag(holder);
		} else {
			holder = (FriendsViewHolder) convertView.getTag();
		}
		if (position < 2) {
			holder.headView.setVisibility(View.VISIBLE);
			holder.userHeadView.setVisibility(View.GONE);
			holder.letterView.setVisibility(View.GONE);
			holder.detailLayout.setVisibility(View.GONE);
			holder.nameView.setVisibility(View.VISIBLE);
			if (position == 0) {
				holder.divider.setVisibility(View.GONE);		
				holder.nameView.setText("新增朋友圈成员");
				holder.newCountView.setVisibility(View.GONE);
				holder.headView.setHeadImage(R.drawable.system_recommend_bg, R.drawable.img_recommend_head);
				// Remember this badge so later update calls can reach it, then fill it from the
				// current count.
				recommendCountView = holder.newCountView;
				updateRecommendCount();
			} else if (position == 1) {
				holder.divider.setVisibility(View.VISIBLE);		
				holder.nameView.setText("朋友圈活动");
				holder.newCountView.setVisibility(View.INVISIBLE);
				holder.headView.setHeadImage(R.drawable.system_convene_bg, R.drawable.img_convene_head);
				activityCountView = holder.newCountView;
				updateActivityCount();
			}
			
		} else {
			// A recycled view that last showed a fixed row drops its badge reference here;
			// otherwise the update methods would write a count onto this user row.
			if (holder.newCountView == recommendCountView) {
				recommendCountView = null;
			}
			if (holder.newCountView == activityCountView) {
				activityCountView = null;
			}
			holder.headView.setVisibility(View.GONE);
			holder.userHeadView.setVisibility(View.VISIBLE);
			holder.nameView.setVisibility(View.VISIBLE);
			holder.detailLayout.setVisibility(View.VISIBLE);
			holder.newCountView.setVisibility(View.GONE);
			SortUser sortUser = sortUsers.get(position - 2);
			int section = getSectionForPosition(position);
			// Only the first position of a section shows the letter header, with the divider
			// hidden; users sorted A, A, B at positions 2, 3, 4 get headers at 2 and 4 and a
			// divider at 3.
			if (position == getPositionForSection(section)) {
				holder.letterView.setVisibility(View.VISIBLE);
				holder.letterView.setText(sortUser.getSortLetters());
				holder.divider.setVisibility(View.GONE);				
			} else {
				holder.letterView.setVisibility(View.GONE);
				holder.divider.setVisibility(View.VISIBLE);
			}
			if (sortUser.getUser() != null){
				holder.userHeadView.setUser(sortUser.getUser().getUid(),sortUser.getUser().getAvatartime(), selectable);
				holder.nameView.setText(sortUser.getUser().getName());
			}
			// Gender "0" gives the female icon and the selected state on layout and icon; any
			// other value gives the male icon.
			holder.genderAgeLayout.setSelected(sortUser.getUser().getGender().equals("0"));
			holder.genderIcon.setBackgroundResource(sortUser.getUser().getGender().equals("0")?R.drawable.img_female_icon:R.drawable.img_male_icon);
			holder.genderIcon.setSelected(sortUser.getUser().getGender().equals("0"));
			holder.ageView.setText(Tool.getAge(sortUser.getUser().getBirthday()));
			holder.relationView.setText(sortUser.getUser().getRelation());
			holder.relationView.setVisibility(sortUser.getUser().getRelationType() == 0?View.GONE : View.VISIBLE);
		}

		return convertView;
	}

}
