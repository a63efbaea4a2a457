/*
 * Fetches the next page of the current user's forum list for BisMeetingActivity and appends it.
 * before advances pageIndex, and run requests that page and returns the server message. after then
 * either appends the data and reports whether more pages remain, or rolls pageIndex back and shows
 * the message. The response field is set in run and read in after, so after depends on run having
 * completed.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

/**
 * Load the data from server
 */
final class LoadForumsTask extends Task {

  LoadForumsTask(BisMeetingActivity activity) {
    this.activity = activity;
  }

  final BisMeetingActivity activity;
  private ForumList response;

  @Override
  public final void before() {
    super.before();
    // Example: pageIndex 1 becomes 2 and page 2 is requested. On a failure it drops back to 1, so
    // the next attempt asks for page 2 again.
    activity.pageIndex++;
  }

  @Override
  public final void after(String paramString) {
    super.after(paramString);
    if (response.getCode() == 0) {
      if (response.getData().size() > 0) {
        activity.forums.addAll(response.getData());
        activity.adapter.notifyDataSetChanged();
      } else {
    	ToastUtils.show(activity.context, activity.getString(R.string.pull_load_no_data));
      }
      // onLoadComplete receives hasMore even when the page came back empty.
      activity.listView.onLoadComplete(response.isHasMore());
    } else {
      activity.pageIndex--;
      ToastUtils.show(activity.context, paramString);
      activity.listView.stopRefreshing();
    }
  }

  @Override
  public final String run(Bundle... bundle) {
    response = (ForumList) UserApi.getInstance().getForumList(UserSession.getInstance().getCurrentUser().getUid(), String.valueOf(activity.pageIndex));
    return response.getMessage();
  }

}
