/*
 * Delayed step that asks the chat list to select Integer.MAX_VALUE, a position past every real row
 * index.
 */
package com.dalvinix.core.activity;

final class ScrollToBottomRunnable implements Runnable{
	final ScrollToBottomOnLayoutListener listener;

	ScrollToBottomRunnable(ScrollToBottomOnLayoutListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.chatList.setSelection(Integer.MAX_VALUE);
	}
}
