/*
 * Reports a friend-list load that failed for lack of network. It stops ContactFragment's refresh
 * indicator, sets a failure hint only when no friends are listed yet, and shows the no-network
 * toast.
 */
package com.dalvinix.core.friend;

import android.view.View;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.ToastUtils;

/**
 * 通知无网络
 */
final class NetworkErrorRunnable implements Runnable {

	final ContactFragment owner;

	NetworkErrorRunnable(ContactFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.userListView.stopRefreshing();
		if(owner.friendUsers.size()==0){
			owner.hintView.setText("加载朋友圈失败,请检查网络!");
			owner.shareView.setVisibility(View.GONE);
		}
		ToastUtils.show(owner.context, R.string.net_none);
	}

}
