/*
 * Stops the meeting list's refresh indicator and shows the no-network toast, for use when the
 * device is offline.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.ToastUtils;

/**
 * Runs when no network is available
 */
final class NoNetFallbackRunnable implements Runnable {
  final BisMeetingActivity activity;

  NoNetFallbackRunnable(BisMeetingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.listView.stopRefreshing();
    ToastUtils.show(activity.context, activity.getString(R.string.net_none));
  }
}
