/*
 * Loads the next page of forum activities for the wish list (type "1") or the browse list (type
 * "0"), using secondaryFilter. onPreExecute bumps the matching page index and builds the request;
 * doInBackground fetches it. onPostExecute appends the page to the fragment's list, cache and
 * adapter, or rolls the index back on failure so the same page is asked for again.
 */
package com.dalvinix.core.friend;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.AppNavigationActivity;
import com.dalvinix.core.api.GpsApi;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.model.ForumType;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.utils.ToastUtils;

final class ForumLoadMoreTask extends AsyncTask {
	final NearbyFragment fragment;
	final String requestType;

	ForumLoadMoreTask(NearbyFragment fragment, String requestType) {
		this.fragment = fragment;
		this.requestType = requestType;
	}

	private String listType;
	private Bundle params;
	private ForumList forums;

	@Override
	protected final Object doInBackground(Object[] args) {
		// A null response becomes a list with code Integer.MAX_VALUE, so onPostExecute sees an
		// ordinary failure instead of a null.
		forums = (ForumList) GpsApi.getInstance().getGpsForums(params);
		if (forums == null) {
			forums = new ForumList();
			forums.setCode(Integer.MAX_VALUE);
		}
		return forums.getCode() == 0;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Boolean) result);
		// A listType other than "1" or "0" leaves the fragment untouched.
		if (listType.equals("1")) {
			if (forums.getCode() == 0) {
				if (forums.getData().size() > 0) {
					fragment.wishForums.addAll(forums.getData());
					// Only the newly loaded page is passed to the cache, not the whole accumulated
					// list.
					ForumDBOperator.getInstance().replaceForums(
							ForumType.NEARBY_WISH, forums.getData());
					fragment.wishActivityAdapter.notifyDataSetChanged();
				} else {
					ToastUtils.show(fragment.context,
							R.string.pull_load_no_data);
				}
				fragment.wishActivityList.onLoadComplete(forums.isHasMore());
			} else {
				// This undoes the increment from onPreExecute. For example, index 1 becomes 2 for
				// the request, and a failure sets it back to 1 so the next pull asks for page 2
				// again.
				fragment.wishActivityPageIndex--;
				ToastUtils.show(fragment.context, forums.getMessage());
				fragment.wishActivityList.stopRefreshing();
			}
			// 意向活动列表加载到第2页且未展示过横屏引导时展示，并记录已展示
			if (fragment.wishActivityPageIndex == 2
					&& !UserSession.getInstance().isLandscapeTipShown()) {
				// These guide checks run after a failure has already decremented the index, so a
				// failed load of page 3 is checked as page 2.
				Bundle bundle = new Bundle();
				bundle.putInt("orientation",
						Configuration.ORIENTATION_LANDSCAPE);
				SysApplication.startActivity(fragment.context, AppNavigationActivity.class,
						bundle);
				UserSession.getInstance().setLandscapeTipShown(true);
			}
			// 意向活动列表加载到第3页且未展示过竖屏引导时展示，并记录已展示
			if (fragment.wishActivityPageIndex == 3
					&& !UserSession.getInstance().isPortraitTipShown()) {
				Bundle bundle = new Bundle();
				bundle.putInt("orientation",
						Configuration.ORIENTATION_PORTRAIT);
				SysApplication.startActivity(fragment.context, AppNavigationActivity.class,
						bundle);
				UserSession.getInstance().setPortraitTipShown(true);
			}
		} else if (listType.equals("0")) {
			if (forums.getCode() == 0) {
				if (forums.getData().size() > 0) {
					fragment.walkForums.addAll(forums.getData());
					ForumDBOperator.getInstance().replaceForums(
							ForumType.NEARBY_WALK, forums.getData());
					fragment.walkActivityAdapter.notifyDataSetChanged();
				} else {
					ToastUtils.show(fragment.context,
							R.string.pull_load_no_data);
				}
				fragment.walkActivityList.onLoadComplete(forums.isHasMore());
			} else {
				fragment.walkActivityPageIndex--;
				ToastUtils.show(fragment.context, forums.getMessage());
				fragment.walkActivityList.stopRefreshing();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		listType = requestType;

		// fragment.introPending is forwarded here, while the first forum page in
		// WishFilterLoadTask passes false.
		params = fragment.buildFilterBundle(fragment.secondaryFilter, listType,
				fragment.introPending);

		params.putString("gps", UserSession.getInstance().getLocation());
		// No page parameter is set and no index changes for a listType other than "1" or "0".
		if (listType.equals("1")) {
			fragment.wishActivityPageIndex++;
			params.putString("p", String.valueOf(fragment.wishActivityPageIndex));
		} else if (listType.equals("0")) {
			fragment.walkActivityPageIndex++;
			params.putString("p", String.valueOf(fragment.walkActivityPageIndex));
		}

	}
}
