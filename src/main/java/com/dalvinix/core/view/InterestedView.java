package com.dalvinix.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dalvinix.core.R;

/**
 * 想认识按钮: shows the default look until it is clicked (InterestedClickListener) or the user is
 * followed.
 */
public class InterestedView extends FrameLayout {

	/** 未点击时的样式 **/
	View defaultView;

	/** 点击后的样式 **/
	View clickedView;

	/** 是否已经点击过 **/
	boolean clicked;

	/** 是否已关注 **/
	boolean interested;

	CheckedChangeListener checkedChangeListener;

	public InterestedView(Context context) {
		this(context, null);
	}

	public InterestedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// inflate attaches the layout to this frame, so both state views are found among its own
		// children.
		inflate(context, R.layout.interested_view_layout, this);
		defaultView = findViewById(R.id.interested_default);
		clickedView = findViewById(R.id.interested_clicked);
		// The whole frame is the click target, not only the default view.
		setOnClickListener(new InterestedClickListener(this));
	}

	/**
	 * 设置是否已关注. A followed user's view takes no more clicks; unfollowed (also after a failed
	 * follow) it can be clicked again.
	 */
	public final void setChecked(boolean followed) {
		interested = followed;
		// Followed counts as clicked, so no more clicks go through; unfollowing clears it and the
		// button works again.
		clicked = followed;
		clickedView.setVisibility(followed ? View.VISIBLE : View.GONE);
		defaultView.setVisibility(followed ? View.GONE : View.VISIBLE);
	}

	public final boolean isChecked() {
		return interested;
	}

	public final void setCheckedChangeListener(CheckedChangeListener listener) {
		this.checkedChangeListener = listener;
	}
}
