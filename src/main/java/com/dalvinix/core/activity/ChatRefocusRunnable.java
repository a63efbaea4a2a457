/*
 * Delayed step of ChatTouchListener that makes the chat activity refresh its messages.
 */
package com.dalvinix.core.activity;

final class ChatRefocusRunnable implements Runnable{
	final ChatTouchListener touchListener;

	ChatRefocusRunnable(ChatTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void run() {
		touchListener.activity.refreshMessages();
	}
}
