/*
 * Maps the checked radio button to a tab index from 0 to 4, then refreshes the action bar, slides
 * the indicator and shows that tab's content, in that order.
 */
package com.dalvinix.core.activity;

import android.widget.RadioGroup;

import com.dalvinix.core.R;

final class FindFriendsRelayListener implements RadioGroup.OnCheckedChangeListener {
	final FindFriendsActivity activity;

	FindFriendsRelayListener(FindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.native_relay:
			this.activity.currentTab = 0;
			break;
		case R.id.phone_relay:
			this.activity.currentTab = 1;
			break;
		case R.id.weixin_relay:
			this.activity.currentTab = 2;
			break;
		case R.id.tencent_relay:
			this.activity.currentTab = 3;
			break;
		case R.id.sina_relay:
			this.activity.currentTab = 4;
			break;
		// An unknown id leaves currentTab unchanged, so the steps below still run for the previous
		// tab.
		default:
			break;
		}

		this.activity.updateActionBar();
		// Moves the tab indicator under the selected tab
		this.activity.moveIndicator(this.activity.indicatorXStart,
				this.activity.currentTab * this.activity.indicatorWidth);
		// The indicator target above is currentTab times indicatorWidth, so tab 3 with a width of
		// 120 ends at x 360; switchTab then shows the content for the same index.
		this.activity.switchTab(this.activity.currentTab);
	}
}
