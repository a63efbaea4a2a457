/*
 * Builds the emote panel from its layout: one GridView per PAGE_COUNT page, each with its own
 * EmoteGridAdapter page index and listeners that point back to this view, all shown in a ViewPager
 * with a dot indicator. The page listener and the click listener share currentPage and editText
 * through this view's fields, so taps insert nothing until setEditText is called.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dalvinix.core.R;
import com.dalvinix.core.adapter.EmoteGridAdapter;
import com.dalvinix.core.adapter.ViewArrayPagerAdapter;

/**
 * 表情输入面板: two pages of 20 emotes and a delete key; a tapped emote goes into the bound
 * EmoticonsEditText at the cursor.
 */
public class EmoteInputView extends LinearLayout {

	/** 表情页数, EmoteGridAdapter只填前两页 **/
	static final int PAGE_COUNT = 2;

	/** 当前页 **/
	int currentPage;

	/** 表情输入的目标 **/
	EmoticonsEditText editText;

	public EmoteInputView(Context context) {
		this(context, null);
	}

	public EmoteInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.emote_input_layout, this);

		View[] pages = new View[PAGE_COUNT];
		for (int i = 0; i < PAGE_COUNT; i++) {
			// Inflated with no parent, so each grid is free to be added by the pager adapter.
			GridView grid = (GridView) inflate(context, R.layout.emote_grid_page, null);
			grid.setAdapter(new EmoteGridAdapter(context, i));
			grid.setOnItemClickListener(new EmoteItemClickListener(this));
			grid.setOnTouchListener(new EmoteTouchListener(this));
			pages[i] = grid;
		}
		ViewPager pager = (ViewPager) findViewById(R.id.emote_pager);
		pager.setAdapter(new ViewArrayPagerAdapter(pages));

		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.emote_indicator);
		indicator.setViewPager(pager);
		// The indicator holds the pager's page listener, so page changes reach
		// EmotePageChangeListener through it.
		indicator.setOnPageChangeListener(new EmotePageChangeListener(this));
	}

	/**
	 * 绑定输入框
	 */
	public final void setEditText(EmoticonsEditText editText) {
		this.editText = editText;
	}
}
