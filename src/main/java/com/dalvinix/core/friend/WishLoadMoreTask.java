/*
 * Loads the next page of users for the wish tab (type "1") or the browse tab (type "0"), using
 * primaryFilter and the fragment's intro flag. onPreExecute increments that tab's person page
 * index and sends it as "p"; doInBackground fetches the page. onPostExecute appends the results to
 * the in-memory list and the cache and notifies the adapter, or decrements the index on failure so
 * the same page is requested again.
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
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.model.UserType;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.ToastUtils;

final class WishLoadMoreTask extends AsyncTask {
	final NearbyFragment fragment;
	final String requestType;

	WishLoadMoreTask(NearbyFragment fragment, String requestType) {
		this.fragment = fragment;
		this.requestType = requestType;
	}

	private Bundle params;
	private String listType;
	private UserList users;

	@Override
	protected final Object doInBackground(Object[] args) {
		// A null response is replaced by a list with code Integer.MAX_VALUE, which both the return
		// value and onPostExecute treat as a failure.
		users = (UserList) GpsApi.getInstance().getGpsUsers(params);
		if (users == null) {
			users = new UserList();
			users.setCode(Integer.MAX_VALUE);
		}
		return users.getCode() == 0;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Boolean) result);
		if (listType.equals("1")) {
			if (users.getCode() == 0) {
				if (users.getData().size() > 0) {
					fragment.wishUsers.addAll(users.getData());
					// Only the new page is appended to the cache. Page 1 was written by
					// replaceUsersByType in WishFilterLoadTask, and later pages by earlier
					// appends.
					UserDbOperator.getInstance().appendUsersByType(
							UserType.NEARBY_WISH, users.getData());
					fragment.wishPersonAdapter.notifyDataSetChanged();
				} else {
					ToastUtils.show(fragment.context,
							R.string.pull_load_no_data);
				}
				// onLoadComplete receives the server's hasMore flag even when the page came back
				// empty.
				fragment.wishPersonList.onLoadComplete(users.isHasMore());
			} else {
				// This rolls back the increment from onPreExecute. With index 2, a request for
				// page 3 is sent; a failure sets the index back to 2, so the next pull asks for
				// page 3 again.
				fragment.wishPersonPageIndex--;
				ToastUtils.show(fragment.context, users.getMessage());
				fragment.wishPersonList.stopRefreshing();
			}
		} else if (listType.equals("0")) {
			if (users.getCode() == 0) {
				if (users.getData().size() > 0) {
					fragment.walkUsers.addAll(users.getData());
					UserDbOperator.getInstance().appendUsersByType(
							UserType.NEARBY_WALK, users.getData());
					fragment.walkPersonAdapter.notifyDataSetChanged();
				} else {
					ToastUtils.show(fragment.context,
							R.string.pull_load_no_data);
				}
				fragment.walkPersonList.onLoadComplete(users.isHasMore());
			} else {
				fragment.walkPersonPageIndex--;
				ToastUtils.show(fragment.context, users.getMessage());
				fragment.walkPersonList.stopRefreshing();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		listType = requestType;

		// Unlike ForumLoadMoreTask, users are filtered by primaryFilter.
		params = fragment.buildFilterBundle(fragment.primaryFilter, listType,
				fragment.introPending);

		params.putString("gps", UserSession.getInstance().getLocation());
		// A listType other than "1" or "0" sends no page parameter and changes no index.
		if (listType.equals("1")) {
			fragment.wishPersonPageIndex++;
			params.putString("p", String.valueOf(fragment.wishPersonPageIndex));
		} else if (listType.equals("0")) {
			fragment.walkPersonPageIndex++;
			params.putString("p", String.valueOf(fragment.walkPersonPageIndex));
		}
		// 意向用户列表加载到第2页且未展示过横屏引导时展示，并记录已展示
		if (fragment.wishPersonPageIndex == 2
				&& !UserSession.getInstance().isLandscapeTipShown()) {
			// The landscape guide opens once, when wishPersonPageIndex reaches 2; the session flag
			// prevents repeats. This check reads wishPersonPageIndex even when the browse tab is
			// loading.
			Bundle bundle = new Bundle();
			// This runs before the response arrives, so the guide opens even when the page-2
			// request later fails.
			bundle.putInt("orientation", Configuration.ORIENTATION_LANDSCAPE);
			SysApplication.startActivity(fragment.context, AppNavigationActivity.class,
					bundle);
			UserSession.getInstance().setLandscapeTipShown(true);
		}
		// 意向用户列表加载到第3页且未展示过竖屏引导时展示，并记录已展示
		if (fragment.wishPersonPageIndex == 3
				&& !UserSession.getInstance().isPortraitTipShown()) {
			// The portrait guide opens once at wishPersonPageIndex 3; its own session flag prevents
			// repeats.
			Bundle bundle = new Bundle();
			bundle.putInt("orientation", Configuration.ORIENTATION_PORTRAIT);
			SysApplication.startActivity(fragment.context, AppNavigationActivity.class,
					bundle);
			UserSession.getInstance().setPortraitTipShown(true);
		}
	}
}
