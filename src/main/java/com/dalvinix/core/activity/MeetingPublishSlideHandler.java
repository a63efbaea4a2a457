/*
 * Handler that cycles the publish screen's pictures. Each message shows the picture at picIndex,
 * advances the index with wrap-around, and posts message 0 to delayHandler three seconds later.
 */
package com.dalvinix.core.activity;

import android.os.Handler;
import android.os.Message;

final class MeetingPublishSlideHandler extends Handler {
	final MeetingPublishActivity activity;

	MeetingPublishSlideHandler(MeetingPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		activity.showPicAt(activity.picIndex);
		// With 3 items the shown index goes 0, 1, 2, 0, and so on.
		if (activity.picIndex < activity.picItems.size() - 1) {
			activity.picIndex = activity.picIndex + 1;
		} else {
			activity.picIndex = 0;
		}
		// 3秒后切换下一张
		activity.delayHandler.sendEmptyMessageDelayed(0, 3000);
	}
}
