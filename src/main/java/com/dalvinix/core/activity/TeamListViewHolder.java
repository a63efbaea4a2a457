/*
 * Caches the name, rank and avatar views of a team member row so the adapter looks them up only
 * when inflating.
 */
package com.dalvinix.core.activity;

import android.widget.TextView;

import com.dalvinix.core.view.UserHeadView;

final class TeamListViewHolder {

	TextView nameView;
	TextView rankView;
	UserHeadView headView;
	final TeamListAdapter adapter;

	TeamListViewHolder(TeamListAdapter adapter) {
		this.adapter = adapter;
	}
}
