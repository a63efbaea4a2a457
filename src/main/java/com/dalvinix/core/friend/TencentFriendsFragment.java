/*
 * Shows a user's Tencent Weibo friends in two groups, those who already have an account here and
 * those who do not, or a bind prompt if no account is linked. Friend data arrives in two steps:
 * the helper fetches the Weibo friend list and announces it by broadcast to the registered
 * receiver, which stores the parsed users and starts a server task. That task's result is merged
 * with the stored users in bindFriends. The listener classes in this package read the fragment's
 * package-private fields directly, and the receiver lives from onCreate to onDestroy.
 */
package com.dalvinix.core.friend;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.activity.FindFriendsHandler;
import com.dalvinix.core.adapter.FriendListAdapter;
import com.dalvinix.core.model.Friend;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.social.TencentWeiboHelper;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.ParamsData;
import com.dalvinix.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TencentFriendsFragment extends BaseFragment {
	List<User> tencentUsers;
	ListView listView;
	FriendListAdapter adapter;
	boolean fetched = false;// 是否获取了腾讯微博好友并绑定

	/**
	 * Weibo users keyed by openid, filled in bindFriends; for joined friends the same objects are
	 * updated with the server uid and follow flag.
	 */
	Map<String, User> usersByOpenid = new HashMap<String, User>();
	/**
	 * Every friend built by bindFriends, joined ones first; this list is stored for the search
	 * screen and scanned for checked items in onActivityResult.
	 */
	ArrayList<Friend> friends = new ArrayList<Friend>();
	List<Friend> joinedFriends = new ArrayList<Friend>(); // 已加入的好友
	List<Friend> unjoinedFriends = new ArrayList<Friend>(); // 尚未注册

	private View boundView, unboundView;
	TencentWeiboHelper tencentHelper;
	private BroadcastReceiver receiver = new TencentFriendsReceiver(this);
	/**
	 * Set only by the one-argument constructor; given to the adapter and sent the checked count in
	 * onActivityResult.
	 */
	FindFriendsHandler handler;

	public TencentFriendsFragment() {
	}

	public TencentFriendsFragment(FindFriendsHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both actions are handled by TencentFriendsReceiver; this registration is paired with
		// unregisterReceiver in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.TENCENT_BIND_COMPLETE_ACTION");
		filter.addAction("android.intent.action.TENCENT_FRIENDS_COMPLETE_ACTION");
		context.registerReceiver(receiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.find_friend_tencent_layout, container, false);
		// The helper must exist before updateBindState below, which may call it, and before the
		// bind button can use it.
		tencentHelper = new TencentWeiboHelper(getActivity());
		unboundView = (LinearLayout) root.findViewById(R.id.bindtenxun_no);
		boundView = root.findViewById(R.id.bindtenxun_ok);
		listView = (ListView) root.findViewById(R.id.list_view);
		EditText et_search = (EditText) root.findViewById(R.id.et_searchfriends);
		et_search.setOnClickListener(new SearchFriendsClickListener(this));
		TextView bingTencentBtn = (TextView) root.findViewById(R.id.bindtenxun_tv);
		bingTencentBtn.setOnClickListener(new BindTencentClickListener(this));
		listView.setOnItemClickListener(new FriendItemClickListener(this));
		listView.setOnScrollListener(new FriendScrollListener(this));

		// 如果没有绑定腾讯微博，显示绑定布局，否则显示腾讯微博好友
		updateBindState(session.isTencentBound());
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(receiver); // 解除绑定腾讯微博广播
	}

	/**
	 * Shows exactly one of the bound and unbound layouts; when bound and not yet fetched, asks the
	 * helper for the Weibo friend list, whose completion comes back as a broadcast.
	 */
	public void updateBindState(boolean isBind) {
		boundView.setVisibility(isBind ? View.VISIBLE : View.GONE);
		unboundView.setVisibility(isBind ? View.GONE : View.VISIBLE);
		if (isBind && !fetched) {
			if (DeviceInfoUtils.isConnect(context)) {
				tencentHelper.fetchFriends();// 获取腾讯微博好友
			} else {
				ToastUtils.show(context, "未连接网络，无法获取腾讯微博好友！");
			}
		}
	}

	/**
	 * Merges the Weibo users with the server's joined list by openid. Example: Weibo users A, B, C
	 * and joined list [B] give joined friends [B], with B's uid and follow flag copied in, and
	 * unjoined [A, C]; friends then holds B, A, C.
	 */
	void bindFriends(List<User> users, List<User> joinedList) {
		// Either list missing means nothing can be matched, so only a toast is shown.
		if (users == null || joinedList == null) {
			ToastUtils.show(context, context.getResources().getString(R.string.nopeople_toast));
			return;
		}
		// Joined entries with a null or empty openid are left out so they cannot match any Weibo
		// user.
		List<String> joinOpenIds = new ArrayList<String>();
		for (int i = 0; i < joinedList.size(); i++) {
			if (joinedList.get(i).getOpenid() != null && joinedList.get(i).getOpenid().length() > 0) {
				joinOpenIds.add(joinedList.get(i).getOpenid());
			}
		}
		List<User> unjoinUsers = new ArrayList<User>();
		for (int i = 0; i < users.size(); i++) {
			String openId = users.get(i).getOpenid();
			// A user is unjoined when its openid is absent from joinOpenIds; every user still goes
			// into the map, a later duplicate openid replacing the earlier entry.
			if (!joinOpenIds.contains(users.get(i).getOpenid())) {
				unjoinUsers.add(users.get(i));
			}
			usersByOpenid.put(openId, users.get(i));
		}

		// 已加入的
		for (int i = 0; i < joinedList.size(); i++) {
			// Only joined entries whose openid matches a Weibo user become friends; joined users
			// unknown on Weibo are dropped.
			if (usersByOpenid.containsKey(joinedList.get(i).getOpenid())) {
				User tmpUser = usersByOpenid.get(joinedList.get(i).getOpenid());
				tmpUser.setUid(joinedList.get(i).getUid());
				tmpUser.setFollowed(joinedList.get(i).isFollowed());

				Friend friend = new Friend();
				friend.setJoined(true);
				friend.setUser(tmpUser);
				friend.setChecked(false);
				friend.setReconmend(false);
				joinedFriends.add(friend);
				friends.add(friend);
			}
		}
		// 暂时没有加入的
		for (int i = 0; i < unjoinUsers.size(); i++) {
			Friend friend = new Friend();
			friend.setJoined(false);
			friend.setUser(unjoinUsers.get(i));
			friend.setChecked(false);
			friend.setReconmend(false);
			unjoinedFriends.add(friend);
			friends.add(friend);
		}
		// Stored under the same key the search screen is opened with, so both screens refer to
		// these Friend objects.
		ParamsData.addData("tencent_book_list", friends);
		// A new adapter is built and set on each call.
		adapter = new FriendListAdapter(context, joinedFriends, unjoinedFriends, false, handler, 3);
		listView.setAdapter(adapter);
	}

	/**
	 * Asks the server through TencentFriendsTask which Weibo friends already have accounts;
	 * offline it only shows a toast.
	 */
	public void fetchFriends() {
		if (DeviceInfoUtils.isConnect(context)) {
			addHttpTask(new HttpAsyncTask(context, new TencentFriendsTask(this)));
		} else {
			ToastUtils.show(context, "未连接网络，获取腾讯好友失败！");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (tencentHelper != null) {
			// Every result's request code goes to the helper first, before the search-screen case
			// below.
			tencentHelper.handleAuthorizeResult(requestCode);
		}
		switch (requestCode) {
		case 3:
			// Result code 0 is Activity.RESULT_CANCELED; the checked friends are counted and sent
			// to the handler as what 3 with the count in arg1, then the list is redrawn. Example:
			// two of five friends checked gives arg1 = 2.
			if (resultCode == 0) {
				if (adapter != null) {
					Message msg = new Message();
					int checkCount = 0;
					for (int i = 0; i < friends.size(); i++) {
						if (friends.get(i).isChecked()) {
							checkCount++;
						}
					}
					msg.arg1 = checkCount;
					msg.what = 3;
					handler.sendMessage(msg);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}

	}

}
