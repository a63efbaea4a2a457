/*
 * Binds friend rows for the user search list: friends already joined show a follow label, the
 * others an invite checkbox whose state comes from a shared array. Avatars load by uid or by URL,
 * and the loader gets the selectable flag that the scroll listener sets.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.adapter.SelectableAdapter;
import com.dalvinix.core.model.Friend;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.view.UserHeadView;

import java.util.List;

/**
 * Draws from the list it was given, while click handling uses the activity's lists, so the two
 * must stay the same list.
 */
public final class SearchUserAdapter extends SelectableAdapter {

	final SearchUserActivity activity;

	private Context context;
	private List<Friend> friends;
	/**
	 * holder, f and user are fields reused by every getView call, so they only hold the row being
	 * bound.
	 */
	private SearchUserViewHolder holder;
	private Friend f;
	private User user;
	/**
	 * Indexed by each friend's temp tag, not by row position, so a filtered list still maps to the
	 * same checkbox states.
	 */
	public Boolean[] checked;

	private boolean uidAvatar;

	public SearchUserAdapter(SearchUserActivity activity, Context context,
			List<Friend> friends, Boolean[] checked, boolean uidAvatar) {
		this.activity = activity;

		this.context = context;
		this.friends = friends;
		this.uidAvatar = uidAvatar;
		this.checked = checked;
	}

	@Override
	public int getCount() {
		return this.friends.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null, so items must be read from the friend list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates and caches the child views only for new rows; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			holder = new SearchUserViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.friends_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.linkman_name);
			holder.head = (UserHeadView) convertView.findViewById(R.id.user_head);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.yaoqing_btn_bar);
			holder.follow = (TextView) convertView.findViewById(R.id.guanzhu_text);
			convertView.setTag(holder);
		} else {
			holder = (SearchUserViewHolder) convertView.getTag();
		}

		f = (Friend) this.friends.get(position);
		user = f.getUser();
		// Joined friends cannot be invited: the checkbox is hidden and the label shows the follow
		// state.
		if (f.isJoined()) {
			holder.follow.setVisibility(View.VISIBLE);
			// The text set here is then replaced by one of the two strings below.
			holder.follow.setText(this.context.getResources().getString(R.string.do_follow));
			holder.checkBox.setVisibility(View.GONE);
			if (user.isFollowed()) {
				holder.follow.setText(R.string.is_follow);
			} else {
				holder.follow.setText(R.string.do_follow);
			}
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.follow.setVisibility(View.GONE);
			// Non-joined rows take their check state from the shared array, e.g. temp tag 7 reads
			// checked[7].
			holder.checkBox.setChecked(this.checked[f.getTempTag()]);
		}

		// A null avatar or "0" shows the default circle image.
		if (user.getAvatar() != null && !user.getAvatar().equals("0")) {
			if (this.uidAvatar) {
				holder.head.setUser(user.getUid(), user.getAvatartime(), selectable);
			} else {
				if(!user.getAvatar().equals("")){
					// The avatar value is used as a URL base with "/50" appended.
					holder.head.loadImage(user.getAvatar() + "/50", selectable);
				}
			}
		} else {
			holder.head.setImageResource(R.drawable.img_head_default_circle);
		}

		// Falls back to the plain name when openname is empty.
		String openname = user.getOpenname();
		if (Tool.isEmpty(openname)) {
			openname = user.getName();
		}
		holder.name.setText(openname);

		return convertView;
	}
}
