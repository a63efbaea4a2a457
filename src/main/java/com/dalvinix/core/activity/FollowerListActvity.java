/*
 * Shows the current user's fans in a pull list. The list is filled from the local database first,
 * then refreshed over the network. Pull-down triggers a refresh task and the load listener a
 * load-more task, each posting a delayed error runnable after 2 s when offline. The users list is
 * shared with the adapter, and pageIndex starts at 1. A broadcast receiver for fan updates is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.dalvinix.core.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.adapter.UserListAdapter;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.OnLoadListener;
import com.dalvinix.core.view.PullListCallback;
import com.dalvinix.core.view.PullListView;
import com.dalvinix.core.view.PullMode;

import java.util.ArrayList;
import java.util.List;

public class FollowerListActvity extends BaseActivity implements
    PullListCallback, OnLoadListener {
  UserListAdapter userAdapter;
  List<User> users = new ArrayList<User>();
  int pageIndex = 1;
  ActionBar actionBar;
  PullListView listView;

  private BroadcastReceiver fansReceiver = new FansMessageReceiver(
      FollowerListActvity.this);

  /**
   * Returns the new value, 1, so callers can reset the page and use it in one expression.
   */
  int resetPageIndex() {
    pageIndex = 1;
    return 1;
  }

  /**
   * Clears and refills the same list object given to the adapter, then notifies it. Only after
   * that are the stored fan messages cleared through MessageDBOperator.
   */
  public final void loadLocalUsers() {
    users.clear();
    users.addAll(UserDbOperator.getInstance().getFans());
    userAdapter.notifyDataSetChanged();
    MessageDBOperator.getInstance().clearFans();
  }

  @Override
  public final void onRefresh(final PullListView view) {
    // When offline, no request is made; the error runnable is posted 2000 ms later instead.
    if (DeviceInfoUtils.isConnect(context)) {
      executeHttpTask(new HttpAsyncTask(context, new FollowerRefreshTask(
          FollowerListActvity.this)));
    } else {
      listView.postDelayed(new FollowerNetErrorRunnable(
          FollowerListActvity.this), 2000);
    }
  }

  @Override
  public final void onPullStateChanged(PullListView view) {
    if (DeviceInfoUtils.isConnect(context)) {
      executeHttpTask(new HttpAsyncTask(context, new FollowerLoadMoreTask(
          FollowerListActvity.this)));
    } else {
      listView.postDelayed(new FollowerLoadNetErrorRunnable(
          FollowerListActvity.this), 2000);
    }
  }

  @Override
  protected final void initViews() {
    actionBar = (ActionBar) findViewById(R.id.action_bar);
    actionBar.setTitle("粉丝");
    actionBar.setLeftClickListener(new FollowerListCloseListener(
        FollowerListActvity.this));
  }

  /**
   * Overriding finish makes every exit, including the action bar's close listener, play the
   * slide-out animation.
   */
  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay);
    setContentView(R.layout.user_list_layout);

    listView = (PullListView) findViewById(R.id.user_list);
    listView.setMode(PullMode.BOTH);
    userAdapter = new UserListAdapter(context, users);
    listView.setAdapter(userAdapter);
    listView.setOnItemClickListener(new FollowerItemClickListener(
        FollowerListActvity.this));
    listView.setRefreshListener(this);
    listView.setLoadListener(this);
    listView.setOnScrollListener(new FollowerScrollListener(this));

    // Views are set up first, then cached fans are shown, then a network refresh starts, and only
    // then is the receiver registered.
    initViews();
    loadLocalUsers();
    onRefresh(listView);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.intent.action.FANS_MESSAGE_UPDATE_ACTION");
    context.registerReceiver(fansReceiver, intentFilter);
  }

  @Override
  protected void onDestroy() {
    unregisterReceiver(fansReceiver);
    super.onDestroy();
  }

}
