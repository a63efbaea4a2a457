/*
 * Shows the time as HH:mm. Attaching builds a new ClockTicker and runs it at once, so the text is
 * current immediately; detaching removes the ticker from the view's queue.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the current time as HH:mm, updated by ClockTicker on each whole second while attached.
 */
public class TextClock extends TextView {

	/** 每秒执行的更新任务 **/
	Runnable ticker;

	/**
	 * One formatter per view, using the locale that was current when the view was built.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());

	public TextClock(Context context) {
		super(context);
	}

	public TextClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final void updateTime() {
		setText(format.format(new Date()));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ticker = new ClockTicker(this);
		ticker.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(ticker);
		super.onDetachedFromWindow();
	}
}
