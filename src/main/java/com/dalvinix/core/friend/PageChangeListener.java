/*
 * Keeps the nearby fragment's header, indicators and lists in step with the two-page pager. When
 * scrolling settles on a new page, it records pageIndex and updates the dots, title, wish entry
 * visibility and filter label. It then runs page-specific work: refreshing a pending list,
 * prompting for wishes, or building the browse page on the first visit. onPageScrolled maintains
 * pageVisible for FlingListener.
 */
package com.dalvinix.core.friend;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.WishChooseActivity;
import com.dalvinix.core.utils.ToastUtils;

final class PageChangeListener implements OnPageChangeListener {
	final NearbyFragment fragment;
	private int lastPage;
	private boolean needsInit;

	PageChangeListener(final NearbyFragment fragment) {
		this.fragment = fragment;
		this.needsInit = true;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		// State 0 is ViewPager's idle state. Comparing with lastPage skips settles that stay on
		// the same page, and since lastPage starts at 0, settling on page 0 before any move does
		// nothing.
		if (state == 0 && lastPage != fragment.pager.getCurrentItem()) {
			fragment.pageIndex = fragment.pager.getCurrentItem();
			fragment.leftPointBox.setChecked(fragment.pageIndex == 0);
			fragment.rightPointBox.setChecked(fragment.pageIndex == 1);
			fragment.titleView
					.setText(fragment.pageIndex == 0 ? "意向匹配" : "逛逛");
			fragment.wishEntryLayout
					.setVisibility(fragment.pageIndex == 0 ? View.VISIBLE
							: View.GONE);

			fragment.updateFilterLabel();

			switch (fragment.pageIndex) {
			case 0: // 意向匹配
				// 意向列表刷新
				if (fragment.walkNeedsRefresh) {
					// flipped picks the person list over the activity list, matching which filter
					// FilterDialogClickListener edits.
					if (fragment.flipped) {
						fragment.wishPersonList.setSelection(0);
						fragment.wishPersonList.startRefresh();
					} else {
						fragment.wishActivityList.setSelection(0);
						fragment.wishActivityList.startRefresh();
					}
					fragment.walkNeedsRefresh = false;
				} else {
					if (!UserSession.getInstance().hasWishes()) {
						SysApplication.startActivity(fragment.context,
								WishChooseActivity.class, false);
						ToastUtils.show(fragment.context,
								"嗨~想玩什么就选什么，我们帮你找人。");
					}
				}
				break;
			case 1: // 逛逛
				// needsInit makes initWalkPage run only on the first visit to page 1.
				if (needsInit) {
					needsInit = false;
					NearbyFragment.initWalkPage(fragment);
				}
				// 逛逛列表刷新
				if (fragment.wishNeedsRefresh) {
					if (fragment.flipped) {
						fragment.walkPersonList.setSelection(0);
						fragment.walkPersonList.startRefresh();
					} else {
						fragment.walkActivityList.setSelection(0);
						fragment.walkActivityList.startRefresh();
					}
					NearbyFragment.clearWishNeedsRefresh(fragment);
				}
				break;
			}
			lastPage = fragment.pageIndex;
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// pageVisible is true only when the pager rests exactly on page 0; any offset, or page 1,
		// clears it.
		if (positionOffset == 0 && position == 0 && positionOffsetPixels == 0) {
			fragment.pageVisible = true;
		} else {
			fragment.pageVisible = false;
		}
	}

	@Override
	public final void onPageSelected(int position) {
	}
}
