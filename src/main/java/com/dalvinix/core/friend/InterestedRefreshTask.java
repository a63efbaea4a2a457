/*
 * Reloads page one of both follows and fans for a pull-down on the interested page. onPreExecute
 * resets both page numbers to 1, the background step fetches both, and onPostExecute handles the
 * two replies one after the other, so a failure in one does not stop the other from updating.
 * Successful data replaces the shared lists and the cache.
 */
package com.dalvinix.core.friend;

import android.os.AsyncTask;

import com.dalvinix.core.R;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.ToastUtils;

final class InterestedRefreshTask extends AsyncTask {

    private UserList friendsResult;
    private UserList followersResult;
    final ContactFragment contactFragment;

    InterestedRefreshTask(ContactFragment contactFragment) {
        this.contactFragment = contactFragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        UserApi userApi = UserApi.getInstance();
        friendsResult = (UserList) userApi.getMyFollows(String.valueOf(contactFragment.interestedPageNo));
        UserApi followerApi = UserApi.getInstance();
        followersResult = (UserList) followerApi.getMyFans(String.valueOf(contactFragment.followerPageNo));
        // Always true; each reply is judged separately in onPostExecute.
        return true;
    }

    @Override
    protected void onPostExecute(Object success) {
        super.onPostExecute((Boolean) success);
        // A null result only stops the refresh; otherwise the codes are checked. An empty follows page keeps
        // the current list and shows a toast instead of clearing it.
        if (friendsResult == null) {
            contactFragment.followListView.stopRefreshing();
        } else if (friendsResult.getCode() == 0) {
            if (friendsResult.getData().size() > 0) {
                contactFragment.interestedUsers.clear();
                contactFragment.interestedUsers.addAll(friendsResult.getData());
                contactFragment.followAdapter.notifyDataSetChanged();
                UserDbOperator.getInstance().replaceFollows(contactFragment.interestedUsers);
            } else
                ToastUtils.show(contactFragment.context, R.string.pull_refresh_no_data);

            contactFragment.followListView.onLoadComplete(friendsResult.isHasMore());
        } else {
            contactFragment.followListView.stopRefreshing();
            ToastUtils.show(contactFragment.context, friendsResult.getMessage());
        }

        // Unlike follows, fans are replaced even when the reply is empty; an empty list then shows
        // a toast.
        if (followersResult != null && followersResult.getCode() == 0) {
            contactFragment.followerUsers.clear();
            contactFragment.followerUsers.addAll(followersResult.getData());
            contactFragment.interestedSection.setUsers(contactFragment.followerUsers);
            UserDbOperator.getInstance().replaceFans(contactFragment.followerUsers);
            if (contactFragment.followerUsers.size() == 0)
                ToastUtils.show(contactFragment.context, R.string.pull_refresh_no_data);
        }
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Reset here, so after a refresh the next load-more asks for page 2.
        contactFragment.interestedPageNo = 1;
        contactFragment.followerPageNo = 1;
    }
}
