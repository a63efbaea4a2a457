/*
 * Filters a friend list as the user types. The list is taken from ParamsData under the key given
 * by the "paramName" extra. filterFriends builds matchedFriends from allFriends and installs a new
 * adapter for each non-empty result. checkedStates records every friend's checked flag when the
 * screen opens and is passed to each adapter. Pressing back returns paramName to the caller as the
 * result.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.model.Friend;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.ParamsData;

import java.util.ArrayList;
import java.util.List;

/**
 * 过滤形式搜索联系人
 * 
 */
public class SearchUserActivity extends BaseActivity {

	List<Friend> allFriends;// 全部列表
	List<Friend> matchedFriends;// 过滤后的
	SearchUserAdapter adapter;

	private Button confirmButton;
	EditText searchEdit;
	ListView listView;
	TextView resultView;
	/**
	 * Indexed the same way as allFriends and filled once in onCreate.
	 */
	Boolean[] checkedStates;
	boolean phoneLinkman;
	String paramName;

	/**
	 * A blank or spaces-only query skips filtering and only sets the result text, leaving the
	 * list's visibility as it was. A friend matches when its openname or name contains the query
	 * as a case-sensitive substring; both phoneLinkman branches run the same test. For example,
	 * "an" against "Ann", "Dan" and "Bo" matches indices 0 and 1 and produces two rows.
	 */
	static void filterFriends(SearchUserActivity activity, String s) {
		if (!s.replace(" ", "").equals("")) {
			activity.matchedFriends = new ArrayList<Friend>();
			if (activity.phoneLinkman) {
				for (int i = 0; i < activity.allFriends.size(); i++) {
					User user = activity.allFriends.get(i).getUser();
					if (user.getOpenname().contains(s) || user.getName().contains(s)) {
						// Records the matched friend's index within allFriends.
						activity.allFriends.get(i).setTempTag(i);
						activity.matchedFriends.add(activity.allFriends.get(i));
					}
				}
			} else {
				for (int i = 0; i < activity.allFriends.size(); i++) {
					User user = activity.allFriends.get(i).getUser();
					if (user.getOpenname().contains(s) || user.getName().contains(s)) {
						activity.allFriends.get(i).setTempTag(i);
						activity.matchedFriends.add(activity.allFriends.get(i));
					}
				}
			}
			// Any match installs a new adapter and returns before the result text is set.
			if (activity.matchedFriends.size() != 0) {
				activity.resultView.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				activity.adapter = new SearchUserAdapter(activity, activity.context,
						activity.matchedFriends, activity.checkedStates, activity.phoneLinkman);
				activity.listView.setAdapter(activity.adapter);
				return;
			}
			activity.resultView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		}
		// Reached only when there are no matches or the query is blank.
		activity.resultView.setText(R.string.search_result_null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_user_layout);
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

    confirmButton = (Button) findViewById(R.id.btn_complete);
    searchEdit = (EditText) findViewById(R.id.et_search);
    resultView = (TextView) findViewById(R.id.search_result);
    listView = (ListView) findViewById(R.id.list_view);

		// Requires the extra to be present, because equals is called on it directly.
		paramName = getIntent().getStringExtra("paramName");
		if (paramName.equals("phone_book_list")) {
			searchEdit.setHint(R.string.search_phone_friends);
		} else if (paramName.equals("tencent_book_list")) {
			searchEdit.setHint(R.string.search_tencent_friends);
		} else if (paramName.equals("sina_book_list")) {
			searchEdit.setHint(R.string.search_sina_friends);
		} else if (paramName.equals("znw_book_list")) {
			searchEdit.setHint(R.string.search_znw_friends);
		}
		allFriends = (List<Friend>) ParamsData.getData(paramName);
		// Falling back to an empty list keeps the size-based loops below working.
		if (allFriends == null) {
			allFriends = new ArrayList<Friend>();
		}

		phoneLinkman = getIntent().getBooleanExtra(
				"isPhoneLinkman", false);

		// 保存原有的checked状态
		checkedStates = new Boolean[allFriends.size()];
		for (int i = 0; i < allFriends.size(); i++) {
			checkedStates[i] = allFriends.get(i).isChecked();
		}

		confirmButton.setOnClickListener(new SearchUserConfirmListener(this));
		searchEdit.addTextChangedListener(new SearchUserTextWatcher(this));
		listView.setOnItemClickListener(new SearchUserItemClickListener(this));
		listView.setOnScrollListener(new SearchUserScrollListener(this));
	}

	@Override
	protected final void initViews() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("paramName", paramName);
			// Sends result code 0 with paramName, so the caller can tell which list was searched.
			setResult(0, intent);

			SearchUserActivity.this.finish();
			overridePendingTransition(R.anim.stay, R.anim.alpha_out);
		}
		// Returns false for every key, so the back press is not marked as consumed even after
		// finishing.
		return false;
	}
}
