/*
 * Reloads the first page of both users and forums for one tab, replacing the lists rather than
 * appending to them. onPreExecute builds the user request from primaryFilter and the forum request
 * from secondaryFilter, and resets the tab's person and activity page indexes. doInBackground
 * fetches both. onPostExecute clears and refills each list, saves it to the cache and updates
 * adapters and empty headers; on failure it stops refreshing and may toast the error. A user
 * result with code 40003 opens the wish expiry dialog instead.
 */
package com.dalvinix.core.friend;

import android.os.AsyncTask;
import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.GpsApi;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.model.ForumType;
import com.dalvinix.core.model.UserType;
import com.dalvinix.core.model.common.ForumList;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ToastUtils;

final class WishFilterLoadTask extends AsyncTask {
	final NearbyFragment fragment;
	final String requestType;
	private String listType;
	private UserList userList;
	private Bundle userParams;
	private ForumList forumList;
	private Bundle forumParams;
	final boolean refresh;
	/**
	 * Copied from refresh in onPreExecute and read by the toast conditions in onPostExecute.
	 */
	private boolean showEmptyToast;

	WishFilterLoadTask(final NearbyFragment fragment,
			final String requestType, final boolean refresh) {
		this.fragment = fragment;
		this.requestType = requestType;
		this.refresh = refresh;

	}

	@Override
	protected final Object doInBackground(Object[] args) {
		// Both requests run one after the other on the background thread. Each null response
		// becomes a list with code Integer.MAX_VALUE, so it is handled as a failure.
		userList = (UserList) GpsApi.getInstance().getGpsUsers(userParams);
		if (userList == null) {
			userList = new UserList();
			userList.setCode(Integer.MAX_VALUE);
		}
		forumList = (ForumList) GpsApi.getInstance().getGpsForums(forumParams);
		if (forumList == null) {
			forumList = new ForumList();
			forumList.setCode(Integer.MAX_VALUE);
		}
		// Always true: success is judged per list from its code in onPostExecute, so one list can
		// succeed while the other fails.
		return true;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Boolean) result);

		if (listType.equals("1")) {
			if (userList.getCode() == 0) {
				// The list is cleared before adding, so it holds only page 1 even when the
				// response is empty.
				fragment.wishUsers.clear();
				if (userList.getData().size() > 0) {
					fragment.wishUsers.addAll(userList.getData());
				} else if (showEmptyToast) {
					ToastUtils.show(fragment.context,
							R.string.wish_filter_nobody);
				}

				// The cache gets the whole rebuilt list, not just the response data.
				UserDbOperator.getInstance().replaceUsersByType(
						UserType.NEARBY_WISH, fragment.wishUsers);
				// The adapter may be null here, so it is checked before notifying.
				if (fragment.wishPersonAdapter != null) {
					fragment.wishPersonAdapter.notifyDataSetChanged();
				}
				fragment.wishPersonList.onLoadComplete(userList.isHasMore());
				fragment.wishPersonEmptyHeader.setUsers(fragment.wishUsers);
				// The intro flag is cleared only after a successful user load, so it stays set for
				// the next request when this one fails.
				NearbyFragment.clearIntroPending(fragment);
			} else {
				fragment.wishPersonList.stopRefreshing();
				// The dialog shows the server's content text, and confirming goes through
				// ExpireDialogCallback to the wish chooser.
				if (userList.getCode() == 40003) {
					// 意向过期
					DialogHelper.showHintDialog(fragment.context,
							userList.getContent(), new ExpireDialogCallback(this));
				} else if (showEmptyToast) {
					ToastUtils.show(fragment.context, userList.getMessage());
				}
			}
			// forum
			if (forumList.getCode() == 0) {
				fragment.wishForums.clear();
				if (forumList.getData().size() > 0) {
					fragment.wishForums.addAll(forumList.getData());
				} else if (!showEmptyToast) {
					ToastUtils.show(fragment.context,
							R.string.forum_filter_nobody);
				}

				ForumDBOperator.getInstance().saveForums(ForumType.NEARBY_WISH,
						fragment.wishForums);
				if (fragment.wishActivityAdapter != null) {
					fragment.wishActivityAdapter.notifyDataSetChanged();
				}
				fragment.wishActivityList.onLoadComplete(forumList.isHasMore());
				fragment.wishActivityEmptyHeader.setForums(fragment.wishForums);
			} else {
				fragment.wishActivityList.stopRefreshing();
				if (!showEmptyToast) {
					ToastUtils.show(fragment.context, forumList.getMessage());
				}
			}
			// hideScan runs after both lists are handled, pairing with the showScan started for
			// the wish tab in onPreExecute.
			NearbyFragment.hideScan(fragment);
		} else if (listType.equals("0")) {
			if (userList.getCode() == 0) {
				fragment.walkUsers.clear();
				if (userList.getData().size() > 0) {
					fragment.walkUsers.addAll(userList.getData());
				} else if (showEmptyToast) {
					ToastUtils.show(fragment.context,
							R.string.pull_refresh_no_data);
				}

				UserDbOperator.getInstance().replaceUsersByType(
						UserType.NEARBY_WALK, fragment.walkUsers);
				if (fragment.walkPersonAdapter != null) {
					fragment.walkPersonAdapter.notifyDataSetChanged();
				}
				fragment.walkPersonList.onLoadComplete(userList.isHasMore());
				fragment.walkPersonEmptyHeader.setUsers(fragment.walkUsers);
				NearbyFragment.clearIntroPending(fragment);
			} else {
				fragment.walkPersonList.stopRefreshing();
				if (showEmptyToast) {
					ToastUtils.show(fragment.context, userList.getMessage());
				}
			}
			if (forumList.getCode() == 0) {
				fragment.walkForums.clear();
				if (forumList.getData().size() > 0) {
					fragment.walkForums.addAll(forumList.getData());
				} else if (!showEmptyToast) {
					ToastUtils.show(fragment.context,
							R.string.pull_refresh_no_data);
				}

				ForumDBOperator.getInstance().saveForums(ForumType.NEARBY_WALK,
						fragment.walkForums);
				if (fragment.walkActivityAdapter != null) {
					fragment.walkActivityAdapter.notifyDataSetChanged();
				}
				fragment.walkActivityList
						.onLoadComplete(forumList.isHasMore());
				fragment.walkActivityEmptyHeader.setForums(fragment.walkForums);
			} else {
				fragment.walkActivityList.stopRefreshing();
				if (!showEmptyToast) {
					ToastUtils.show(fragment.context, forumList.getMessage());
				}
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		listType = requestType;
		showEmptyToast = refresh;
		// user
		userParams = fragment.buildFilterBundle(fragment.primaryFilter,
				listType, fragment.introPending);

		userParams.putString("gps", UserSession.getInstance().getLocation());
		if (listType.equals("1")) {
			// Page indexes are reset because this task always requests page 1; load-more tasks
			// increment from there.
			NearbyFragment.resetWishPersonPageIndex(fragment);
			NearbyFragment.showScan(fragment, refresh);
		} else if (listType.equals("0")) {
			NearbyFragment.resetWalkPersonPageIndex(fragment);
		}
		userParams.putString("p", String.valueOf(1));
		// forum
		forumParams = fragment.buildFilterBundle(fragment.secondaryFilter,
				listType, false);

		// The forum request uses secondaryFilter and passes false in place of introPending.
		forumParams.putString("gps", UserSession.getInstance().getLocation());
		if (listType.equals("1")) {
			NearbyFragment.resetWishActivityPageIndex(fragment);
		} else if (listType.equals("0")) {
			NearbyFragment.resetWalkActivityPageIndex(fragment);
		}
		forumParams.putString("p", String.valueOf(1));

	}
}
