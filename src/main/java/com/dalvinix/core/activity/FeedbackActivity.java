/*
 * Screen for sending a suggestion, with a list of teams and their users shown beneath the text
 * box. onCreate loads that list through FeedbackLoadTask, and the commit button sends the
 * suggestion through FeedbackSubmitTask. Both need a connection and otherwise show net_none.
 * teams, items and adapter are shared with the helper classes built with this activity.
 * access$4100 turns a flat list position into the ChatUser at that place by walking the teams in
 * order.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvinix.core.R;
import com.dalvinix.core.model.common.Team;
import com.dalvinix.core.model.common.TeamList;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.view.ActionBar;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	EditText suggestInput;
	// 获取团队列表
	ListView teamListView;

	private ActionBar actionBar;

	// 团队列表结果
	TeamList teams;
	List<ChatUser> items = new ArrayList<ChatUser>();
	TeamListAdapter adapter;

	// Maps a flat list position to the user inside its team.
	static ChatUser access$4100(FeedbackActivity activity, int i) {
		// offset counts the users in earlier teams. Example: with team sizes 2 and 3, position 3
		// gives index 3 in the first team, which is not below 2, so offset becomes 2. The second
		// team then gives index 1 and returns that user. Position 5 or more ends with null.
		int offset = 0;
		ChatUser item;
		// teams must already be loaded before this runs.
		for (Team team : activity.teams.getData()) {
			int teamSize = team.getTeamSize();
			int index = i - offset;
			if (index < teamSize) {
				item = (ChatUser) team.getItemData(index);
				return item;
			}
			offset += teamSize;
		}
		item = null;
		return item;
	}

	@Override
	protected final void initViews() {
		actionBar.setTitle(getString(R.string.tv_sys_suggest));
		actionBar.setLeftText(R.string.btn_return);
		actionBar.setLeftClickListener(this);
		actionBar.setRightText(R.string.btn_commit);
		actionBar.setRightClickListener(this);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_layout_back:
			finish();
			break;

		case R.id.right_layout_view:
			// Submission is attempted only while connected.
			if (DeviceInfoUtils.isConnect(context))
				executeHttpTask(new HttpAsyncTask(context,
						new FeedbackSubmitTask(this)));
			else
				ToastUtils.show(context, getString(R.string.net_none));
			break;

		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_suggest_layout);
		suggestInput = (EditText) findViewById(R.id.et_suggest);
		// 获取团队列表
		teamListView = (ListView) findViewById(R.id.lv_team);
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		initViews();

		if (DeviceInfoUtils.isConnect(context)) {
			executeHttpTask(new HttpAsyncTask(context, new FeedbackLoadTask(
					this)));

		} else {
			ToastUtils.show(context, getString(R.string.net_none));
		}

		// 获取团队列表点击事件
		teamListView.setOnItemClickListener(new FeedbackItemClickListener(this));

		suggestInput.addTextChangedListener(new FeedbackTextWatcher(this));
	}
}
