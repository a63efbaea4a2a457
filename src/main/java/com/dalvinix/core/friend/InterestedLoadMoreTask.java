/*
 * Loads the next page of follows for load-more on the interested page. onPreExecute advances
 * interestedPageNo before the background request, and a failure winds it back, so the counter
 * stays on the last page fetched. A non-empty page is appended to interestedUsers, redrawn and
 * appended to the cache; an empty page shows a toast.
 */
package com.dalvinix.core.friend;

import android.os.AsyncTask;

import com.dalvinix.core.R;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.ToastUtils;

final class InterestedLoadMoreTask extends AsyncTask {

    private UserList result;
    final ContactFragment contactFragment;

    InterestedLoadMoreTask(ContactFragment contactFragment) {
        this.contactFragment = contactFragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        UserApi userApi = UserApi.getInstance();
        result = (UserList) userApi.getMyFollows(String.valueOf(contactFragment.interestedPageNo));
        // Success means a non-null reply with code 0.
        return result != null && result.getCode() == 0;
    }

    @Override
    protected void onPostExecute(Object success) {
        super.onPostExecute((Boolean) success);
        if ((Boolean) success) {
            if (result.getData().size() > 0) {
                contactFragment.interestedUsers.addAll(result.getData());
                contactFragment.followAdapter.notifyDataSetChanged();
                UserDbOperator.getInstance().appendFollows(result.getData());
            } else
                ToastUtils.show(contactFragment.context, R.string.pull_load_no_data);

            // The reply's hasMore flag is passed to the list on completion.
            contactFragment.followListView.onLoadComplete(result.isHasMore());
        } else {
            // Undoes the increment from onPreExecute: page 2 becomes 3 at start and goes back to 2
            // on failure, so the next pull asks for page 3 again.
            contactFragment.interestedPageNo--;
            if (result != null) {
                ToastUtils.show(contactFragment.context, result.getMessage());
            }
            contactFragment.followListView.stopRefreshing();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        contactFragment.interestedPageNo++;
    }
}
