/*
 * On any touch, closes the plus bar and emote panel, shows the emote button, focuses the input
 * box, and asks for a message refresh 500 ms later.
 */
package com.dalvinix.core.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 处理点击事件
 *
 */
final class ChatTouchListener implements View.OnTouchListener {

	final AChatActivity activity;

	ChatTouchListener(AChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hidePlusBar();
		activity.emoteInputView.setVisibility(View.GONE);
		activity.keyboardLeftButton.setVisibility(View.GONE);
		activity.emoteButton.setVisibility(View.VISIBLE);
		activity.editText.requestFocus();
		activity.editText.setFocusable(true);
		activity.handler.postDelayed(new ChatRefocusRunnable(this), 500);
		// Returning false leaves the touch unconsumed.
		return false;
	}
}
