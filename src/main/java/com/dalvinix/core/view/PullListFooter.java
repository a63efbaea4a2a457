/*
 * Footer row for PullListView that shows a load-more hint, a loading state or an end-of-data hint.
 * It reads and writes its list view's fields directly. The constructor fills in default footer
 * texts on the list view where they are unset. The static onStateChanged and refreshHintText turn
 * the list's PullState and footerPending flag into text, colour and visibility. A tap sets the
 * list to LOADING when its mode has a footer and more data is pending; hiding the footer shrinks
 * the row to 1 pixel instead of removing it.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvinix.core.R;

final class PullListFooter extends LinearLayout implements View.OnClickListener {
	
	/**
	 * The owning list, whose state, mode, texts and footerPending flag drive everything this
	 * footer shows.
	 */
	final PullListView listView;
	
	private View contentView;
	TextView hintText;
	ProgressBar progressBar;
	
	int normalTextColor;
	int disabledTextColor;

	private int footerHeight;
	private int currentFooterHeight;

	PullListFooter(PullListView listView, Context context) {
		super(context);

		this.listView = listView;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.pull_footer_layout, this);

		contentView = findViewById(R.id.footer_content);
		hintText = (TextView) findViewById(R.id.footer_hint_text);
		progressBar = (ProgressBar) findViewById(R.id.footer_progressbar);
		
		setOnClickListener(this);

		normalTextColor = getResources().getColor(R.color.gray);
		disabledTextColor = getResources().getColor(R.color.font_no_click);
		
		float scale = getContext().getResources().getDisplayMetrics().density;
		// 60 dp converted to pixels; for example, a density of 2.0 gives 120.
		footerHeight = (int) (60 * scale);

		// Only null texts are filled, so texts set on the list before the footer is built are
		// kept.
		if (listView.footerPullText == null)
			listView.footerPullText = listView.context.getString(R.string.footer_click_to_load_more);
		if (listView.footerReleaseText == null)
			listView.footerReleaseText = listView.context.getString(R.string.footer_loading);
		if (listView.footerRefreshText == null)
			listView.footerRefreshText = listView.context.getString(R.string.footer_no_more);
		
		hintText.setText(listView.footerPullText);
	}

	static void refreshHintText(PullListFooter footer) {
		// Unlike onStateChanged, this updates only the text and its colour; it leaves the progress
		// bar and the height as they are.
		if (footer.listView.state == PullState.LOADING) {
			footer.hintText.setText(footer.listView.footerReleaseText);
		} else if (footer.listView.footerPending) {
			footer.hintText.setText(footer.listView.footerPullText);
			footer.hintText.setTextColor(footer.getResources().getColor(R.color.gray));
		} else {
			footer.hintText.setText(footer.listView.footerRefreshText);
			footer.hintText.setTextColor(footer.getResources().getColor(R.color.font_no_click));
		}
	}

	static void onStateChanged(PullListFooter footer, PullState state) {
		if (state == PullState.LOADING) {
			footer.progressBar.setVisibility(View.VISIBLE);
			footer.hintText.setText(footer.listView.footerReleaseText);
		} else if (state == PullState.RESET) {
			// The content is shown only while more data is pending and the list is not fully
			// loaded; setContentShown also refuses to show it without footerPending.
			footer.setContentShown(!footer.listView.isAllDataLoaded() && footer.listView.footerPending);
			footer.progressBar.setVisibility(View.GONE);
			if (footer.listView.footerPending) {
				footer.hintText.setText(footer.listView.footerPullText);
				footer.hintText.setTextColor(footer.normalTextColor);
			} else {
				footer.hintText.setText(footer.listView.footerRefreshText);
				footer.hintText.setTextColor(footer.disabledTextColor);
			}
		} else if (state == PullState.TURN_TO_REFRESH || state == PullState.REFRESHING) {
			// The footer collapses during TURN_TO_REFRESH and REFRESHING; any other state leaves
			// it unchanged.
			footer.setContentShown(false);
		}
	}

	final void setContentShown(boolean shown) {
        // Asking to show the footer with nothing pending returns early and keeps the current
        // height.
        if (shown && !listView.footerPending)
            return;
        
        // a hidden footer keeps a height of 1 pixel
        int h = shown ? footerHeight : 1;

		// currentFooterHeight starts at 0, so the first call always applies new layout params;
		// repeated calls with the same height skip the relayout.
		if (h != currentFooterHeight) {
			if (shown) {
				contentView.setVisibility(View.VISIBLE);
			} else {
				contentView.setVisibility(View.GONE);
			}

			// Params are null before the row is attached, so rows of a list get AbsListView params
			// with full width as the fallback.
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
			if (params == null)
				params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

			params.height = h;
			setLayoutParams(params);
			
			currentFooterHeight = h;
		}
	}
	
	@Override
	public final void onClick(View view) {
		// Taps do nothing when the mode has no footer or no data is pending, so tapping the
		// end-of-data hint has no effect.
		if (listView.mode.hasFooter()) {
			if (listView.footerPending) {
				listView.setState(PullState.LOADING);
			}
		}
	}
}
