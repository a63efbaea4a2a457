/*
 * Screen with a search box and a button that starts a user search. keyword and userList are
 * package fields that SearchClickListener and SearchUserTask read and write, so the search input
 * and its result both pass through this fragment.
 */
package com.dalvinix.core.friend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.HttpAsyncTask;

public final class FindFriendFragment extends BaseFragment {
	private TextView searchButton;
	EditText searchInput;
	String keyword;
	UserList userList = null;

	/**
	 * Wraps a SearchUserTask in an HttpAsyncTask bound to the host activity and passes it to
	 * addHttpTask.
	 */
	void searchUser(String keyword) {
		addHttpTask(new HttpAsyncTask(getActivity(), new SearchUserTask(this, keyword)));
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.find_friend_native_layout,
				container, false);
		searchButton = (TextView) view.findViewById(R.id.search_tv);
		searchInput = (EditText) view.findViewById(R.id.searchuser);
		// Listeners are attached in onCreateView, so every newly inflated view gets its own.
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		return view;
	}
}
