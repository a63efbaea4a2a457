/*
 * Shows the current user's friends, read from the local user database, in a list whose item clicks
 * and whose action-bar return button are handled by separate listener objects holding this
 * activity. onCreate inflates the layout and fills the list before it calls initViews to set up
 * the action bar.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.view.ActionBar;

import java.util.List;

/**
 * 好友列表
 */
public class FriendsChooseActivity extends BaseActivity {
	private ListView listView; /* 数据展示视图 */
	private TextView emptyView; /* 从空白时的显示文本 */
	private FriendsChooseAdapter adapter; /* 数据展示适配器 */
	private ActionBar actionBar;
	List<User> users;

	/**
	 * 初始化视图元素
	 */
	@Override
	protected final void initViews() {
		actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.setTitle("选择好友");
		actionBar.setLeftText(R.string.btn_return);
		actionBar.setLeftClickListener(new FriendsChooseCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_choose_layout);
		listView = (ListView) findViewById(android.R.id.list);
		emptyView = (TextView) findViewById(android.R.id.empty);
		
		users = UserDbOperator.getInstance().getFriendsters();
		// The empty hint is hidden as soon as there is at least one friend, so it stays visible
		// only for an empty list.
		if (users.size() > 0) {
			emptyView.setVisibility(View.GONE);
		}
		adapter = new FriendsChooseAdapter(this,context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FriendsChooseItemClickListener(this));
		// initViews runs after setContentView, because its findViewById for the action bar needs
		// the layout to be inflated first.
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

}
