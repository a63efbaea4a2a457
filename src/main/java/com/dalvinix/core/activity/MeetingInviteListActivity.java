/*
 * Shows a meeting invitation list for a user passed in the intent. onCreate parses that user and a
 * type flag, hides the list behind a progress layout, and sets up the action bar and item clicks.
 * It starts a load request through HttpAsyncTask only when a user was parsed. requestForum sends a
 * request for a chosen forum in the same way, using the same context and executeHttpTask.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.adapter.NearbyActivityAdapter;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.UserHeadView;

import java.util.List;

/**
 * 会议-邀请列表
 * 
 */
public class MeetingInviteListActivity extends BaseActivity {
	Context mContext;

	NearbyActivityAdapter inviteAdapter;

	ListView listView;

	User user;

	ForumList forumList;

	List<Forum> forums;

	TextView nameText;

	UserHeadView userHead;

	JSONData forumData;

	TextView wishText;

	String pendingText;

	boolean typeFlag;

	private ActionBar actionBar;

	LinearLayout inviteUserLayout;

	RelativeLayout progressLayout;

	/**
	 * The forum request runs through HttpAsyncTask with this activity's context, and is tracked by
	 * executeHttpTask like other requests.
	 */
	static void requestForum(MeetingInviteListActivity activity, Forum forum) {
		activity.executeHttpTask(new HttpAsyncTask(activity.mContext,
				new MeetingInviteSendTask(activity, forum)));
	}

	@Override
	protected final void initViews() {
		actionBar = (ActionBar) findViewById(R.id.meeting_list_bar);
		actionBar.setTitle(getString(R.string.btn_meet));
		actionBar.setRightVisible(false);
		actionBar
				.setLeftClickListener(new MeetingInviteListCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_invite_list_layout);
		mContext = this;
		Intent intent = getIntent();
		// Both extras are read only when the intent carries a bundle; otherwise user stays null
		// and typeFlag stays false.
		if ((intent != null) && (intent.getExtras() != null)) {
			Bundle bundle = intent.getExtras();
			// The user arrives as a serialized string under "user" and is turned back into a User
			// by Utils.parse.
			user = Utils.parse(bundle.getString("user"), User.class);
			typeFlag = intent.getBooleanExtra("type", false);
		}
		listView = (ListView) findViewById(R.id.meeting_lv_person);
		nameText = (TextView) findViewById(R.id.tv_name);
		wishText = (TextView) findViewById(R.id.tv_wish_text);
		userHead = (UserHeadView) findViewById(R.id.invite_user_head);
		inviteUserLayout = (LinearLayout) findViewById(R.id.invite_user_layout);
		progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
		// The list starts hidden with the progress layout showing. Nothing in onCreate reverses
		// this, so with no user the progress layout stays visible.
		listView.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		initViews();

		// Item clicks are wired after initViews and before any request starts, so the listener is
		// in place before rows can arrive.
		listView.setOnItemClickListener(new MeetingInviteListItemClickListener(
				this));
		if (user != null) {
			HttpAsyncTask asyncTask = new HttpAsyncTask(mContext,
					new MeetingInviteListLoadTask(this));
			executeHttpTask(asyncTask);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
