/*
 * Flattens a list of teams into one row list for the feedback screen. Each team spans getTeamSize
 * positions, so a position is mapped by walking the teams and subtracting the sizes of earlier
 * ones. getItem fetches the team's item at the resulting offset, and getItemViewType marks the
 * offset-0 row as a tag row. getView inflates the member layout or the tag layout to match.
 */
package com.dalvinix.core.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.model.common.Team;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.view.UserHeadView;

import java.util.Iterator;
import java.util.List;

final class TeamListAdapter extends BaseAdapter {
	final FeedbackActivity activity;
	private TeamListViewHolder holder = null;

	private List<Team> teams;

	public TeamListAdapter(FeedbackActivity activity, List list) {
		this.activity = activity;
		teams = list;
	}

	public final int getCount() {
		// The sum of every team's size; teams of sizes 3 and 2 give 5 rows, and a null list gives
		// 0.
		int i = 0;
		if (teams != null) {
			Team team;
			for (Iterator<Team> iterator = teams.iterator(); iterator.hasNext(); i = i + team.getTeamSize())
				team = iterator.next();

		}
		return i;
	}

	public final Object getItem(int position) {
		// A position at or past the total runs through every team without a match and returns
		// null.
		if (teams != null && position >= 0 && position <= getCount()) {
			int i = 0;
			Iterator<Team> iterator = teams.iterator();
			while (iterator.hasNext()) {
				Team team = iterator.next();
				int j = team.getTeamSize();
				// With sizes 3 and 2, position 4 skips the first team (i becomes 3) and returns
				// item 1 of the second.
				if (position - i < j)
					return team.getItemData(position - i);
				i += j;
			}
		}
		return null;
	}

	public final long getItemId(int i) {
		return 0L;
	}

	// the first row of each team is its tag row (type 1), the rest are members (type 0)
	public final int getItemViewType(int position) {
		int i = 0;
		if (teams != null && position >= 0 && position <= getCount()) {
			int j = 0;
			Iterator<Team> iterator = teams.iterator();
			while (iterator.hasNext()) {
				Team team = iterator.next();
				int k = team.getTeamSize();
				// With sizes 3 and 2, position 3 is offset 0 of the second team and so a tag row,
				// while position 4 is offset 1 and stays 0.
				if (position - j == 0) {
					i = 1;
					break;
				}
				j = k + j;
			}
		}
		return i;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case 0:
			if (convertView == null) {
				convertView = LayoutInflater.from(activity.context)
						.inflate(R.layout.item_team_content_layout, null);
				holder = new TeamListViewHolder(this);
				holder.nameView = ((TextView) convertView
						.findViewById(R.id.tv_name));
				holder.rankView = ((TextView) convertView
						.findViewById(R.id.tv_position));
				holder.headView = ((UserHeadView) convertView
						.findViewById(R.id.user_head));
				convertView.setTag(holder);
			} else {
				holder = (TeamListViewHolder) convertView.getTag();
			}
			ChatUser chatuser = (ChatUser) getItem(position);
			holder.nameView.setText(chatuser.getName());
			holder.rankView.setText(chatuser.getRank());
			holder.headView.setUser(chatuser.getUid(), chatuser.getAvatartime());
			break;

		// Tag rows show the item's toString, so a team's item 0 is expected to be its label. A
		// recycled view is reused as it is, since the two view types keep member and tag layouts
		// apart.
		case 1:
			if (convertView == null)
				convertView = LayoutInflater.from(activity.context).inflate(
						R.layout.item_team_tag_layout, null);
			((TextView) convertView.findViewById(R.id.tv_tag))
					.setText(getItem(position).toString());
			break;

		default:
			break;
		}
		return convertView;
	}

	public final int getViewTypeCount() {
		return 2;
	}
}
