package com.dalvinix.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvinix.core.R;

/**
 * Pull-down header owned by a PullListView. The list sets its height while the user drags; the
 * header turns that height into PULL_TO_REFRESH or READY_REFRESH and settles to its resting height
 * in the TURN_TO_ states.
 */
final class PullHeaderView extends LinearLayout {

	final PullListView listView;

	private ImageView arrowView;
	private ProgressBar progressBar;
	private TextView hintText;

	/** 当前露出的高度 **/
	int visibleHeight;

	/** 内容高度, 拉出超过它松手即刷新 **/
	final int contentHeight;

	/** 正在进行的回弹 **/
	HeaderSettleTask settleTask;

	PullHeaderView(PullListView listView, Context context) {
		super(context);

		this.listView = listView;
		LayoutInflater.from(context).inflate(R.layout.pull_header_layout, this);
		arrowView = (ImageView) findViewById(R.id.header_arrow);
		progressBar = (ProgressBar) findViewById(R.id.header_progressbar);
		hintText = (TextView) findViewById(R.id.header_hint_text);

		// 60 dp, the same as the footer.
		contentHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

		// Like the footer, default texts only fill the gaps the list has left.
		if (listView.headerPullText == null)
			listView.headerPullText = context.getString(R.string.header_pull_to_refresh);
		if (listView.headerReleaseText == null)
			listView.headerReleaseText = context.getString(R.string.header_release_to_refresh);
		if (listView.headerRefreshText == null)
			listView.headerRefreshText = context.getString(R.string.header_refreshing);

		// Shows the text for the list's current state, which need not be RESET.
		updateTexts();
	}

	/**
	 * dragging is true while the user pulls: the height then decides between RESET,
	 * PULL_TO_REFRESH and READY_REFRESH. A list with refresh disabled does not follow the pull.
	 */
	final void setVisibleHeight(int height, boolean dragging) {
		// Only drags are ignored; settles pass dragging false, so a refresh started in code still
		// opens and closes the header.
		if (dragging && !listView.refreshEnabled)
			return;
		visibleHeight = Math.max(height, 0);

		AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
		// A header not yet added to the list has no layout params.
		if (params == null)
			params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		// a hidden header keeps a height of 1 pixel, like the footer
		params.height = Math.max(visibleHeight, 1);
		setLayoutParams(params);

		PullState state = listView.state;
		// Outside these three states (refreshing, settling, LOADING), a drag moves the header
		// without changing the state.
		if (dragging && (state == PullState.RESET || state == PullState.PULL_TO_REFRESH
				|| state == PullState.READY_REFRESH)) {
			// With contentHeight 180, a height of 200 gives READY_REFRESH, 90 gives
			// PULL_TO_REFRESH and 0 gives RESET.
			listView.setState(visibleHeight >= contentHeight ? PullState.READY_REFRESH
					: visibleHeight > 0 ? PullState.PULL_TO_REFRESH : PullState.RESET);
		}
	}

	final void onStateChanged(PullState prev, PullState state) {
		switch (state) {
			case TURN_TO_REFRESH:
				// Opens to the full content height, then enters REFRESHING.
				settle(contentHeight, PullState.REFRESHING);
				break;
			case TURN_TO_RESET:
				settle(0, PullState.RESET);
				break;
			default:
				break;
		}
		// The progress bar replaces the arrow as soon as the header starts settling into a
		// refresh.
		boolean busy = state == PullState.TURN_TO_REFRESH || state == PullState.REFRESHING;
		arrowView.setVisibility(busy ? View.GONE : View.VISIBLE);
		progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
		// The arrow points up once letting go will refresh.
		arrowView.setRotation(state == PullState.READY_REFRESH ? 180 : 0);
		updateTexts();
	}

	final void updateTexts() {
		PullState state = listView.state;
		if (state == PullState.READY_REFRESH) {
			hintText.setText(listView.headerReleaseText);
		} else if (state == PullState.TURN_TO_REFRESH || state == PullState.REFRESHING) {
			hintText.setText(listView.headerRefreshText);
		} else {
			hintText.setText(listView.headerPullText);
		}
	}

	/**
	 * A new drag takes over from a plain release settle; settles that end in a state change are
	 * left to finish.
	 */
	final void onTouchDown() {
		if (settleTask != null && settleTask.nextState == null) {
			removeCallbacks(settleTask);
			settleTask = null;
		}
	}

	/**
	 * Called on release when no state change follows: back to the refresh height while refreshing,
	 * otherwise closed.
	 */
	final void release() {
		settle(listView.state == PullState.REFRESHING ? contentHeight : 0, null);
	}

	private void settle(int target, PullState nextState) {
		// Any earlier settle is cancelled, even one that was to change the state; only one settle
		// runs at a time.
		if (settleTask != null) {
			removeCallbacks(settleTask);
		}
		settleTask = new HeaderSettleTask(this, target, nextState);
		post(settleTask);
	}
}
