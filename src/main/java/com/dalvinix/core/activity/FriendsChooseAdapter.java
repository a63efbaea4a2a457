/*
 * Supplies the friend chooser rows from activity.users: each row shows avatar, name, age, star
 * sign text, a gender icon and the user's wish names joined by a separator. Row views are inflated
 * once and reused through a ViewHolder kept in the view's tag.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.view.UserHeadView;

public final class FriendsChooseAdapter extends BaseAdapter {
	final FriendsChooseActivity activity;
	private Context context;

	public FriendsChooseAdapter(FriendsChooseActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final int getCount() {
		// The count is read from the activity's list on each call rather than copied.
		return this.activity.users.size();
	}

	@Override
	public final Object getItem(int position) {
		return (User) this.activity.users.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than users.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// A null view means there is no recycled row: inflate and look up the child views once;
		// otherwise reuse the holder from the tag.
		if (view == null) {
			holder = new ViewHolder(this);
			view = LayoutInflater.from(this.context).inflate(R.layout.friend_choose_item, null);
			holder.avatarView = ((UserHeadView) view.findViewById(R.id.user_head));
			holder.nameView = ((TextView) view.findViewById(R.id.user_name));
			holder.ageView = ((TextView) view.findViewById(R.id.user_age));
			holder.genderView = ((ImageView) view.findViewById(R.id.user_gender));
			holder.starView = ((TextView) view.findViewById(R.id.user_star));
			holder.wishView = ((TextView) view.findViewById(R.id.user_wish));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final User user = (User) this.activity.users.get(position);
		if (user != null) {
			// The avatar loads only when a timestamp exists; otherwise the default head shows.
			if (!Tool.isEmpty(user.getAvatartime())) {
				holder.avatarView.setUser(user.getUid(), user.getAvatartime());
			} else {
				holder.avatarView.setImageResource(R.drawable.img_head_default_circle);
			}
			holder.nameView.setText(user.getName());
			holder.ageView.setText(Tool.getAge(user.getBirthday()));
			holder.starView.setText(Tool.getStar(user.getConstellation()));
			// Gender "0" selects the pink icon; any other value selects the blue one.
			if (user.getGender().equals("0")) {
				holder.genderView.setBackgroundResource(R.drawable.img_female_pink_icon);
			} else {
				holder.genderView.setBackgroundResource(R.drawable.img_male_blue_icon);
			}

			// Wish names are joined with 、 between them, so three wishes give A、B、C; each id is
			// looked up in WishCache.
			for (Wish wish : user.getWishList()) {
				if (wishNames.length() != 0)
					wishNames.append("、");
				wishNames.append(WishCache.getInstance().getWish(wish.getId()).getName());
			}
			holder.wishView.setText(wishNames);
			wishNames.setLength(0);
		}
		return view;
	}

	/**
	 * One buffer is shared by every getView call; it must be empty at the start of each row, which
	 * the setLength(0) after setText ensures.
	 */
	private StringBuffer wishNames = new StringBuffer();
}
