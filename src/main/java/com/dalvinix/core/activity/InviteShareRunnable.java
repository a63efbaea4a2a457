/*
 * Runs the share action picked through a delayed click listener by comparing the owner's url with
 * the activity's first two share types. A match with the first opens the meeting publish screen. A
 * match with the second shares a web page whose address ends in the activity's uid through
 * WeChatShare.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.social.WeChatShare;

final class InviteShareRunnable implements Runnable {
	final DelayedClickListener owner;

	InviteShareRunnable(DelayedClickListener listener) {
		owner = listener;
	}

	public final void run() {
		if (owner.url.equals(owner.activity.shareTypes[0]))
			SysApplication.startActivity(owner.activity.context, MeetingPublishActivity.class, false);
		else if (owner.url.equals(owner.activity.shareTypes[1])) {
			WeChatShare share = new WeChatShare(owner.activity.context);
			share.shareWebpage(2, (new StringBuilder(
					"http://www.app.example/web/friendsCircle.html#")).append(
					owner.activity.uid).toString());
		}
	}
}
