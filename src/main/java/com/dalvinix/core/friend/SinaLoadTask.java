/*
 * Loads registered users linked to Sina from the server and merges them with the Weibo friends
 * already held in the fragment's sinaUsers. run stores the response on the task. On code 0, after
 * builds joined entries that reuse the Weibo User, updated with the server's uid and follow state,
 * and unjoined entries for the remaining friends. It then publishes the list and installs a new
 * adapter.
 */
package com.dalvinix.core.friend;

import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.adapter.FriendListAdapter;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.model.Friend;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.ParamsData;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

final class SinaLoadTask extends Task {
    final SinaFriendsFragment fragment;
    /**
     * Kept on the task, unlike PhoneLoadTask, which stores the response on its fragment.
     */
    UserList userList;

    SinaLoadTask(SinaFriendsFragment sinafriendsfragment) {
        fragment = sinafriendsfragment;
    }

    @Override
    public final void before() {
        super.before();
    }

    @Override
    public final String run(Bundle... args) {
        userList = (UserList) UserApi.getInstance().getThirdPartyFriends("sina");
        return userList == null ? null : userList.getMessage();
    }

    @Override
    public final void after(String result) {
        super.after(result);
        if (userList != null && userList.getCode() == 0) {
            List<User> sinaUsers = fragment.sinaUsers;// 新浪微博用户好友
            List<User> users = userList.getData(); // 服务器返回的
            // If either list is missing, the load ends with the "no people" toast from resources.
            if (sinaUsers == null || users == null) {
                ToastUtils.show(fragment.context, fragment.context.getResources().getString(R.string.nopeople_toast));
                DialogHelper.closeProgress();
                return;
            }
            List<String> bindedIds = new ArrayList<String>();

            // Only non-empty openids count as registered, so a server user without one never moves
            // a Weibo friend out of the unjoined list.
            for (int i = 0; i < users.size(); i++) {
                String openid = users.get(i).getOpenid();
                if (openid != null && openid.length() > 0) {
                    bindedIds.add(openid);
                }
            }

            List<User> newSinaUsers = new ArrayList<User>();// 尚未注册的新浪微博好友
            for (int i = 0; i < sinaUsers.size(); i++) {
                // Example: Weibo friends a, b, c and server openids b, x give newSinaUsers a and
                // c; x is not in the map below, so it produces no joined entry.
                if (!bindedIds.contains(sinaUsers.get(i).getOpenid())) {
                    newSinaUsers.add(sinaUsers.get(i));
                }
                // Every Weibo friend goes into the map, registered or not, so the next loop can
                // look each server user up by openid.
                fragment.usersByOpenid.put(sinaUsers.get(i).getOpenid(), sinaUsers.get(i));
            }
            // 服务器返回的 已经注册的新浪微博用户
            for (int i = 0; i < users.size(); i++) {
                // Joined entries follow the order of the server list, not the order of the Weibo
                // list.
                if (fragment.usersByOpenid.containsKey(users.get(i).getOpenid())) {
                    User user = fragment.usersByOpenid.get(users.get(i).getOpenid());
                    // Changes the Weibo User object itself, so sinaUsers and the new Friend see
                    // the same uid and follow flag.
                    user.setUid(users.get(i).getUid());
                    user.setFollowed(users.get(i).isFollowed());
                    Friend f = new Friend();
                    f.setJoined(true);
                    f.setUser(user);
                    f.setChecked(false);
                    f.setReconmend(false);

                    fragment.joinedFriends.add(f);
                    fragment.allFriends.add(f);
                }
            }

            for (int i = 0; i < newSinaUsers.size(); i++) {
                Friend f = new Friend();
                f.setJoined(false);
                f.setUser(newSinaUsers.get(i));
                f.setChecked(false);
                f.setReconmend(false);

                fragment.unjoinedFriends.add(f);
                fragment.allFriends.add(f);
            }
            ParamsData.addData("sina_book_list", fragment.allFriends);

            // false and 4 are the Sina counterparts of the phone tab's true and 1; 4 is also the
            // request code the fragment checks for Sina search results.
            fragment.adapter = new FriendListAdapter(fragment.context, fragment.joinedFriends, fragment.unjoinedFriends,
                    false, fragment.host, 4);
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            ToastUtils.show(fragment.context, result);
        }
        // Reached on both the success and the failure path; only the early return above closes the
        // dialog by itself.
        DialogHelper.closeProgress();
    }
}
