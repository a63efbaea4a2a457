/*
 * Loads a picture list for MeetingPublishActivity from WishApi.getWishPics(source) and chooses
 * what to display. before shows the loading bar and run stores the reply in activity.picList. For
 * a non-empty list, after copies each pic's name and id into picItems and hides the bar. Source
 * "0" then caches the list in UserSession and pings delayHandler, and any other source picks a
 * random picture.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.WishApi;
import com.dalvinix.core.model.common.WishPic;
import com.dalvinix.core.model.common.WishPicList;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.PhotoUtils;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.Utils;

import java.util.Random;

final class MeetingPublishPicTask extends Task {
	final MeetingPublishActivity activity;
	final String source;

	MeetingPublishPicTask(final MeetingPublishActivity meetingPublishActivity, final String sourceString) {
		this.activity = meetingPublishActivity;
		this.source = sourceString;
	}

	@Override
	public final void after(String message) {
		DialogHelper.closeProgress();
		int nextInt;
		// A missing or empty list clears imagePath, so showMeetingPhoto below receives null and
		// the loading bar stays visible.
		if (activity.picList == null || activity.picList.first() == null) {
			activity.imagePath = null;
		} else {
			activity.picItems.clear();
			for (int i = 0; i < activity.picList.size(); i++) {
				WishPic pic = new WishPic();
				pic.setPicname(activity.picList.get(i).getPicname());
				pic.setId(activity.picList.get(i).getId());
				activity.picItems.add(pic);
			}
			activity.picLoadingProgress.setVisibility(View.INVISIBLE);
			if (!source.equals("0")) {
				// A local file path chosen earlier is kept: after returns before picking a random
				// picture or calling showMeetingPhoto.
				if (activity.imagePath != null && activity.imagePath.contains("file:///")) {
					return;
				}
				// Picks an index uniformly; with 4 pictures, nextInt(4) gives 0 to 3.
				nextInt = new Random().nextInt(activity.picItems.size());
				activity.imagePath = Tool.getWishPicAddress(activity.wishId, activity.picItems.get(nextInt).getPicname());
			} else {
				activity.delayHandler.sendEmptyMessageDelayed(0, 0L);
				UserSession.getInstance().saveWishPics(Utils.json(activity.picList));
			}
		}
		PhotoUtils.showMeetingPhoto(7, activity.wishPicView, activity.imagePath, false, null);
	}

	@Override
	public final void before() {
		activity.picLoadingProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public final String run(Bundle... bundle) {
		activity.picList = (WishPicList) WishApi.getInstance().getWishPics(source);
		return activity.picList.getMessage();
	}
}
