/*
 * Touch listener that consumes only move events, so drags in the emote area are swallowed while
 * down and up events pass on.
 */
package com.dalvinix.core.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 消费表情区域内的滑动事件
 */
final class EmoteTouchListener implements View.OnTouchListener {

	final EmoteInputView owner;
	
	EmoteTouchListener(EmoteInputView owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}
	
}
