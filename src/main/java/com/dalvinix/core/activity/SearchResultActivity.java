/*
 * Lists the users stored in ParamsData under the "userList" key, using a UserListAdapter. The back
 * button, row clicks and scrolling are each handled by a separate listener class that is given
 * this activity.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvinix.core.R;
import com.dalvinix.core.adapter.UserListAdapter;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.ParamsData;

import java.util.List;

public class SearchResultActivity extends BaseActivity {
  private ListView resultList;
  private View backButton;
  UserListAdapter adapter;
  List<User> users;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.searchresult);
    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    // Unchecked cast of whatever was stored under that key. The list goes straight into the
    // adapter.
    users = (List<User>) ParamsData.getData("userList");
    resultList = (ListView) findViewById(R.id.resultlist);
    // Looked up as a LinearLayout but stored as a plain View, since only a click listener is
    // attached to it.
    backButton = (LinearLayout) findViewById(R.id.back);

    adapter = new UserListAdapter(context, users);
    resultList.setAdapter(adapter);

    backButton.setOnClickListener(new SearchResultBackListener(this));
    resultList.setOnItemClickListener(new SearchResultItemClickListener(this));
    resultList.setOnScrollListener(new SearchResultScrollListener(this));
  }
}
