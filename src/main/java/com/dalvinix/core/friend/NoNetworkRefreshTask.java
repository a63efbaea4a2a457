/*
 * Ends a pull-down refresh when offline: it stops the list's refreshing state and shows the
 * no-network toast; onRefresh posts it 2000 ms later.
 */
package com.dalvinix.core.friend;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.view.PullListView;

final class NoNetworkRefreshTask implements Runnable {

    final PullListView listView;
    final ContactFragment contactFragment;

    NoNetworkRefreshTask(ContactFragment contactFragment, PullListView listView) {
        this.contactFragment = contactFragment;
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.stopRefreshing();
        ToastUtils.show(contactFragment.context, R.string.net_none);

    }
}
