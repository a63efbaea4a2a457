/*
 * Vertical letter index drawn as evenly spaced rows. A touch maps its y position to a letter
 * index; a new in-range index is reported to the letter listener and shown in the hint view.
 * Lifting the finger clears the selection.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalvinix.core.R;

/**
 * @说明 心愿的右侧栏字母筛选列表
 */
public class WishSideBar extends View {
	
	/** 字母发生变化的监听器  **/
	private LetterChangeListener letterListener;
	
	/** 默认选中-1 **/
	private int selectedIndex = -1;
	
	
	/** 侧栏显示的索引字母  **/
	private String[] letters;
	
	private Paint paint = new Paint();
	
	/** 独立的用作显示字母的提示框 **/
	private TextView hintView;

	public WishSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WishSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WishSideBar(Context context) {
		super(context);
	}

	
	public final void redraw() {
		invalidate();
	}
	
	public final void setLetterListener(LetterChangeListener letterListener) {
		this.letterListener = letterListener;
	}

	
	public final void setLetters(String[] letters) {
		this.letters = letters;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		
		int oldSelectedIndex = selectedIndex;
		LetterChangeListener listener = letterListener;
		
		// With no letters set, touches are consumed and ignored.
		if (letters == null) {
			return true;
		}
		// Index example: a height of 520 with 26 letters and y of 130 gives 6.5, cut to 6.
		// Truncation toward zero also maps a y slightly above the top to 0.
		int i = (int) (y / getHeight() * letters.length);
		
		switch (action) {
		case MotionEvent.ACTION_UP:
			/** 抬起时清除选中 **/
			selectedIndex = -1;
			invalidate();
			
			if (hintView != null) {
				hintView.setVisibility(View.INVISIBLE);
			}
			
			break;

		// Down, move and every other action except up take this path.
		default: 
			// The listener fires only when the index changes, not on every move within one letter.
			if (oldSelectedIndex != i) {
				if (i >= 0 && i < letters.length) {
					if (listener != null) {
						listener.onLetterChanged(letters[i]);
					}
					
					if (hintView != null) {
						hintView.setText(letters[i]);
						hintView.setVisibility(View.VISIBLE);
					}
					
					selectedIndex = i;
					invalidate();
				}
				
			}
			
			 
			break;
		}
		// Every touch is consumed, including touches that hit no letter.
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		
		if (letters == null || letters.length == 0) {
			return;
		}
		
		// Integer division gives each row an equal share of the height; any remainder is left
		// unused at the bottom.
		int singleHeight = height / letters.length;
		
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor("#808080"));
			paint.setAntiAlias(true);
			paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.side_bar_size));
			
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// The text baseline sits at the middle of each row.
			float yPos = singleHeight * i + singleHeight / 2;
			canvas.drawText(letters[i], xPos, yPos, paint);
			
			// reset clears all paint settings, which is why the color, anti-alias and text size
			// are set again for every letter.
			paint.reset();
		}
		
	}
	
}
