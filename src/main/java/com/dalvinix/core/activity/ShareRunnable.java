/*
 * Performs the share for the clicked channel. Channels other than the activity's second and third
 * share types open the friend picker with the channel code and the forum as JSON. Those two share
 * types go to WeChat as a web page with a thumbnail, using scene 1 or 2 respectively.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.social.WeChatShare;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.Utils;

/**
 * 分享代码块
 */
final class ShareRunnable implements Runnable {

	final ShareClickListener shareListener;
	
	ShareRunnable(ShareClickListener shareListener) {
		this.shareListener = shareListener;
	}
	
	@Override
	public void run() {
		// The logo is read from forum only when forum is set.
		String logo = shareListener.activity.forum == null ? "" : Tool.getMeetingPicAddress(shareListener.activity.forum.getPictype(), shareListener.activity.forum.getWishId(),
				shareListener.activity.forum.getId(), shareListener.activity.forum.getWishpic());
		// Without a forum the link stays empty.
		String url = "";
		
		if (shareListener.activity.forum != null) {
			url =  "http://www.forum-share.example/web/webForum.html#" + shareListener.activity.forum.getId();
		}
		
		// The channel is compared with shareTypes[1] and [2] by equality, so the order of that
		// array decides which channels go to WeChat.
		if (!shareListener.channel.equals(shareListener.activity.shareTypes[1]) && !shareListener.channel.equals(shareListener.activity.shareTypes[2])) {
			Bundle bundle = new Bundle();
			bundle.putString("type", shareListener.channel.getCode());
			bundle.putString("forum", Utils.json(shareListener.activity.forum));
			SysApplication.startActivity(shareListener.activity.context, MeetingBroadcastFriendActivity.class, true, bundle);
			return;
		}
		
		WeChatShare wechatShare = new WeChatShare(shareListener.activity.context);
		// The title falls back to a fixed string when there is no forum; the text always comes
		// from the activity.
		wechatShare.shareWebpageWithThumb(shareListener.channel.equals(shareListener.activity.shareTypes[1]) ? 1 : 2, 
				url, shareListener.activity.forum == null ? "找你玩" : shareListener.activity.forum.getTitle(), shareListener.activity.shareText, logo);
	}
}
