/*
 * Shows users with avatar, name, gender, age, distance, last login time, relation and a colored
 * line of wish names. The list passed to the constructor is kept by reference, so changes to it
 * appear after a refresh. getView builds the wish line by grouping wishes into three type groups
 * and coloring each group with its own color resource.
 */
package com.dalvinix.core.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.view.UserHeadView;

import java.util.List;

public final class UserListAdapter extends SelectableAdapter {
	private Context context;

	private List<User> users;

	/**
	 * Overwritten with the current row's wish list on every getView call.
	 */
	private List<Wish> wishes;

	private UserViewHolder holder;

	public UserListAdapter(final Context context, List<User> users) {
		this.wishes = null;
		this.context = context;
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Position 0 reports type 0 when the user list is non-null; other positions report 1.
	 */
	@Override
	public int getItemViewType(int position) {
		if (users != null && position >= 0 && position <= getCount())
			if (position == 0)
				return 0;
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_normal_user_layout, null);
			holder = new UserViewHolder(this);
			holder.headView = (UserHeadView) convertView.findViewById(R.id.user_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.genderAgeLayout = (LinearLayout) convertView.findViewById(R.id.gender_age_view);
			holder.genderIcon = (ImageView) convertView.findViewById(R.id.user_gender);
			holder.ageView = (TextView) convertView.findViewById(R.id.user_age);
			holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.relationView = (TextView) convertView.findViewById(R.id.tv_relation);
			holder.wishView = (TextView) convertView.findViewById(R.id.tv_wish);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}

		holder.headView.setUser(users.get(position).getUid(),users.get(position).getAvatartime(), selectable);
		holder.nameView.setText(users.get(position).getName());
		holder.genderAgeLayout.setSelected(users.get(position).getGender().equals("0"));
		holder.genderIcon.setBackgroundResource(users.get(position).getGender().equals("0")?R.drawable.img_female_icon:R.drawable.img_male_icon);
		holder.genderAgeLayout.setSelected(users.get(position).getGender().equals("0"));
		holder.ageView.setText(Tool.getAge(users.get(position).getBirthday()));
		holder.distanceView.setText(users.get(position).getDistance());
		holder.relationView.setText(users.get(position).getRelation());
		holder.relationView.setVisibility(users.get(position).getRelationType() == 0?View.GONE : View.VISIBLE);
		holder.timeView.setText(Tool.getLastLoginTime(users.get(position).getGpstime()).toString());
		wishes = users.get(position).getWishList();
		// width[i] becomes the end offset of wish group i in the combined text, or stays 0 when
		// that group has no wishes.
		int[] width = {0,0,0};
		StringBuffer allWishes = new StringBuffer();
		StringBuffer lineWishes = new StringBuffer();
		// Pass 0 collects type 1 wishes, pass 1 type 2 and pass 2 type 0; names are joined by
		// single spaces both within a pass and between passes.
		for (int i=0;i<3;i++) {			
			lineWishes.setLength(0);
			for (Wish wish : wishes) {
				if ((i==0 && wish.getType()==1) || (i==1 && wish.getType()==2) || (i==2 && wish.getType()==0))
						{
					String name = WishCache.getInstance().getWish(wish.getId()).getName();
					if (lineWishes.length()>0)
						lineWishes.append(" ");
					lineWishes.append(name );
					}
			}
			if (lineWishes.length()>0) {
				if (allWishes.length() >0)
					allWishes.append(" ");
				allWishes.append(lineWishes.toString());
				width[i] = allWishes.length();
			}
		}

		int[] colorId = {R.color.match_wish_color,R.color.associate_wish_color,R.color.other_wish_color};
		SpannableStringBuilder style = new SpannableStringBuilder(allWishes);
		int lastWidth = 0;
		// Each non-empty group is colored from the previous group's end to its own, so the joining
		// space before it takes its color; type 1 names a and b, no type 2 and type 0 name c give
		// "a b c", widths 3, 0, 5, spans [0,3) and [3,5).
		for (int i=0;i<3;i++) {
			if (width[i]>0) {
				style.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId[i])), lastWidth, width[i], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				lastWidth = width[i];
			}
		}
		
		holder.wishView.setText(style);

		return convertView;
	}

}
