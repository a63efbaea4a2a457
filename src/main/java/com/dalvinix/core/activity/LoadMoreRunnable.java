/*
 * Finishes a pull-to-load on the chat list. It loads more history and stops the refresh indicator
 * in either case, then either rebinds the adapter and selects row 10 or shows a no-data toast.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.ToastUtils;

final class LoadMoreRunnable implements Runnable{
    final AChatActivity activity;
    LoadMoreRunnable(AChatActivity activity){this.activity = activity;}
    @Override
    public void run() {
        boolean hasNew = activity.loadMoreHistory();
        activity.chatList.stopRefreshing();
        if(hasNew){
            activity.messageAdapter.setMessages(activity.messages);
            activity.chatList.setSelection(10);
        }else{
            ToastUtils.show(activity.context, activity.getString(R.string.pull_load_no_data));
        }
    }
}
