/*
 * Shows Sina Weibo friends split into registered users and friends not yet registered, with
 * loading driven by broadcasts. onCreateView builds the helper and calls updateBindState, which
 * asks the helper for friends when the account is bound and nothing is loaded yet. The
 * friends-complete broadcast, handled by SinaFriendsReceiver, stores the parsed users and calls
 * loadSinaFriends. Its SinaLoadTask matches those users against the server's registered users and
 * installs the adapter. The receiver is registered in onCreate and removed in onDestroy, and
 * search results under request code 4 recount the checked friends for the host.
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
import com.dalvinix.core.social.SinaWeiboHelper;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SinaFriendsFragment extends BaseFragment {
    FriendListAdapter adapter;
    SinaWeiboHelper sinaHelper;
    ListView listView;
    /**
     * Filled by SinaFriendsReceiver from the helper's parsed JSON. SinaLoadTask reads it and stops
     * with a toast when it is null.
     */
    List<User> sinaUsers;
    List<Friend> joinedFriends;
    List<Friend> unjoinedFriends;
    /**
     * Keyed by openid. SinaLoadTask fills it so that each server user can be matched to the Weibo
     * friend with the same openid.
     */
    Map<String, User> usersByOpenid = new HashMap<String, User>();
    ArrayList<Friend> allFriends = new ArrayList<Friend>();
    FindFriendsHandler host;
    /**
     * Set by the receiver when friends arrive, so later updateBindState calls only switch views
     * and do not ask the helper again.
     */
    boolean loaded = false;
    private View bindOkView, bindNoView;
    /**
     * Created by the field initializer, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver receiver = new SinaFriendsReceiver(this);

    /**
     * host stays null with this constructor; host is passed to the adapter and used in
     * onActivityResult.
     */
    public SinaFriendsFragment() {
        this(null);
    }

    public SinaFriendsFragment(FindFriendsHandler host) {
        joinedFriends = new ArrayList<Friend>();
        unjoinedFriends = new ArrayList<Friend>();
        this.host = host;
    }

    /**
     * Touches the views and sinaHelper, so it may only run after onCreateView has set them.
     */
    void updateBindState(boolean bind) {
        bindOkView.setVisibility(bind ? View.VISIBLE : View.GONE);
        bindNoView.setVisibility(bind ? View.GONE : View.VISIBLE);
        if (bind && !loaded) {
            // While offline, loaded stays false, so the next call with a connection requests
            // friends again.
            if (DeviceInfoUtils.isConnect(context)) {
                sinaHelper.friends();
            } else {
                ToastUtils.show(context, "未连接网络，无法获取新浪微博好友！");
            }
        }
    }

    public final void loadSinaFriends() {
        if (DeviceInfoUtils.isConnect(context)) {
            addHttpTask(new HttpAsyncTask(context, new SinaLoadTask(this)));
        } else {
            ToastUtils.show(context, "未连接网络，获取新浪好友失败！");
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Request code -1 hands the whole result to the helper's authorization handler.
        case -1:
            sinaHelper.handleAuthorizeResult(requestCode, resultCode, data);
            break;
        case 4:
            // Same recount as the phone tab, except the message uses what = 4; for example, three
            // checked friends send arg1 = 3.
            if (resultCode == 0 && adapter != null) {
                int count = 0;
                Message msg2 = new Message();
                for (int i = 0; i < allFriends.size(); i++) {
                    if (allFriends.get(i).isChecked()) {
                        count++;
                    }
                }

                msg2.arg1 = count;
                msg2.what = 4;
                host.sendMessage(msg2);

                adapter.notifyDataSetChanged();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.intent.action.SINA_BIND_COMPLETE_ACTION");
        intentfilter.addAction("android.intent.action.SINA_FRIENDS_COMPLETE_ACTION");
        // Registration lasts from onCreate to onDestroy, which pairs it with the unregister call
        // there.
        context.registerReceiver(receiver, intentfilter);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.find_friend_sina_layout, viewgroup, false);

        sinaHelper = new SinaWeiboHelper(getActivity());
        bindOkView = view.findViewById(R.id.bindsina_ok);
        bindNoView = (LinearLayout) view.findViewById(R.id.bindsina_no);

        listView = (ListView) view.findViewById(R.id.list_view);
        EditText et_searchfriends = (EditText) view.findViewById(R.id.et_searchfriends);

        et_searchfriends.setOnClickListener(new SinaSearchClickListener(this));

        TextView bindsina_tv = (TextView) view.findViewById(R.id.bindxinlang_tv);
        bindsina_tv.setOnClickListener(new SinaBindClickListener(this));
        listView.setOnItemClickListener(new SinaItemClickListener(this));

        listView.setOnScrollListener(new SinaScrollListener(this));
        // The initial bind state comes from the session; a bind made later reaches this fragment
        // through the receiver's bind-complete branch.
        updateBindState(session.isSinaBound());
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(receiver);
    }
}
