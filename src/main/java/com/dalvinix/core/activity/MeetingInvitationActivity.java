/*
 * Lets the user pick friends to invite to a meeting from a searchable list, with chosen users
 * shown in a horizontal photo strip. onCreate reads an optional chat group from the intent and
 * wires the list, strip, search box and confirm button to their listener classes. It then sets up
 * the action bar and starts a load task through executeTask. filterFriends rebuilds the shown rows
 * from friends for a keyword and hands them to one adapter, which it creates on first use. A touch
 * that starts outside the search box hides the soft keyboard.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.adapter.InviteUserAdapter;
import com.dalvinix.core.model.FilterUser;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.HorizontalListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会议-邀请好友
 * 
 */
public class MeetingInvitationActivity extends BaseActivity {
	Context mContext;

	EditText searchInput;

	ListView listView;

	InviteUserAdapter photoAdapter;

	private HorizontalListView photoGallery;

	MeetingInvitationAdapter friendAdapter;

	List<User> friends;

	/**
	 * The same list object is cleared and refilled on every search and is the list handed to the
	 * adapter.
	 */
	List<FilterUser> filteredUsers = new ArrayList<FilterUser>();

	List<User> selectedUsers = new ArrayList<User>();

	Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

	private ActionBar actionBar;

	private TextView confirmView;

	private TextView emptyView;

	ChatGroup chatGroup;

	// Shows the friends whose name contains the keyword, sorted
	static void filterFriends(MeetingInvitationActivity activity, String keyword) {
		activity.filteredUsers.clear();
		for (int i = 0; i < activity.friends.size(); i++) {
			if (activity.friends.get(i).getName().contains(keyword)) {
				activity.filteredUsers.add(new FilterUser(activity.friends.get(i)));
			}
		}
		Collections.sort(activity.filteredUsers);
		if (activity.friendAdapter == null) {
			activity.friendAdapter = new MeetingInvitationAdapter(activity, activity.mContext);
			activity.listView.setAdapter(activity.friendAdapter);
		}
		activity.friendAdapter.setUsers(activity.filteredUsers);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked. The touch point is compared with the search box's on-screen
		// rectangle. With the box at (20, 100) sized 300x50, a touch at (200, 400) lies below 150
		// and hides the keyboard, while (200, 120) leaves it open.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			float x = ev.getX();
			float y = ev.getY();
			int[] location = { 0, 0 };
			searchInput.getLocationOnScreen(location);
			if (x < location[0] || x > location[0] + searchInput.getWidth()
					|| y < location[1]
					|| y > location[1] + searchInput.getHeight()) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			}
		}
		// The event is always passed on, so hiding the keyboard never consumes the touch.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected final void initViews() {
		actionBar = (ActionBar) findViewById(R.id.meeting_inviation_bar);
		actionBar.setTitle("邀请好友");
		actionBar.setLeftText(R.string.btn_return);
		actionBar.setLeftClickListener(new MeetingInvitationCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.meeting_invitation_layout);
		String chatGroupJson = getIntent().getStringExtra("chatGroup");
		// Without this extra, chatGroup stays null.
		if (chatGroupJson != null) {
			chatGroup = Utils.parse(chatGroupJson, ChatGroup.class);
		}
		listView = (ListView) findViewById(android.R.id.list);
		photoGallery = (HorizontalListView) findViewById(R.id.user_photo_gallery);
		photoAdapter = new InviteUserAdapter(mContext);
		photoGallery.setAdapter(photoAdapter);
		searchInput = (EditText) findViewById(R.id.et_search);
		confirmView = (TextView) findViewById(R.id.tv_ok);
		emptyView = (TextView) findViewById(android.R.id.empty);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(new MeetingInvitationItemClickListener(
				this));
		photoGallery.setOnItemClickListener(new MeetingInvitationRemoveListener(
				this));
		searchInput.addTextChangedListener(new MeetingInvitationSearchWatcher(
				this));
		confirmView.setOnClickListener(new MeetingInvitationSubmitListener(this));
		initViews();
		executeTask(new MeetingInvitationLoadTask(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
