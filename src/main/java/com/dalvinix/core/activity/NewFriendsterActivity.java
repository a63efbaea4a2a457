/*
 * Lists users recently recommended to the circle. loadRecommendUsers reads RECOMMEND messages from
 * MessageDBOperator, resolves each message's user and fills users and recommendMessages, the two
 * collections the adapter was built on. It runs in every onResume, so the list is rebuilt each
 * time the screen comes back to the front. A receiver registered in onCreate for a
 * recommend-update broadcast and a long-press delete popup both work through helper classes given
 * this activity. onDestroy unregisters the receiver and marks all RECOMMEND messages read.
 */
package com.dalvinix.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.adapter.UserListAdapter2;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.model.OperateType;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.SystemRecommendMessage;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.OperateListener;
import com.dalvinix.core.view.OperatePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新加的朋友圈
 *
 */
public class NewFriendsterActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    Context mContext;
    private ActionBar actionBar;
    private ListView listView;
    private TextView emptyView;

    UserListAdapter2 adapter;

    /**
     * Keyed by user id and holding the first message kept for that user; loadRecommendUsers uses
     * it to drop duplicates.
     */
    Map<String/* 用户id */, SystemRecommendMessage> recommendMessages = new HashMap<String, SystemRecommendMessage>();

    List<User> users = new ArrayList<User>();

    private List<OperateType> operateTypes;

    private BroadcastReceiver updateReceiver = new RecommendUpdateReceiver(this);

    private OperateListener menuListener = new RecommendDeleteListener(this);

    /**
     * 加载推荐的用户
     */
    final void loadRecommendUsers() {
        List<XMessage> messages = MessageDBOperator.getInstance().queryByType(
                MessageContentType.RECOMMEND);
        users.clear();
        recommendMessages.clear();// 清空recommendMessage
        for (int i = 0; i < messages.size(); i++) {
            SystemRecommendMessage message = (SystemRecommendMessage) messages
                    .get(i);
            UserSession.getInstance();
            User friendster = UserSession.getUser(message.getSimpleUser()
                    .getUid());
            // Messages whose user cannot be found, or whose user already has an entry, are deleted
            // from the database. For messages for users A, B, A, the list becomes A, B and the
            // third message is removed.
            if (friendster == null
                    || recommendMessages.containsKey(friendster.getUid())) {
                MessageDBOperator.getInstance().deleteMessage(message.getId());
                continue;
            }
            users.add(friendster);
            recommendMessages.put(friendster.getUid(), message);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final void initViews() {
        // 修改标题
        actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle("新增朋友圈成员");
        actionBar.setLeftVisible(true);
        actionBar.setLeftClickListener(new NewFriendsBackListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.new_friendster_layout);
        listView = (ListView) findViewById(android.R.id.list);
        adapter = new UserListAdapter2(mContext, users, recommendMessages);
        listView.setAdapter(adapter);

        emptyView = (TextView) findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);
        initViews();
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // 动态注册操作推荐用户的广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.RECOMMEND_MESSAGE_UPDATE_ACTION");
        registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregistered here to balance the registerReceiver in onCreate; the recommend messages
        // are marked read before super.onDestroy runs.
        unregisterReceiver(updateReceiver);
        MessageDBOperator.getInstance().markTypeRead(
                MessageContentType.RECOMMEND);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Opens UserInfoActivity with both the user id and the full user as JSON.
        User user = adapter.getUser(position);
        Bundle bundle = new Bundle();
        bundle.putString("userId", user.getUid());
        bundle.putString("user", Utils.json(user));
        SysApplication.startActivity(mContext, UserInfoActivity.class, bundle);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        User user = adapter.getUser(position);
        // The operation list is built once, on the first long press, and holds only DELETE.
        if (operateTypes == null) {
            operateTypes = new ArrayList<OperateType>();
            operateTypes.add(OperateType.DELETE);
        }
        OperatePopup popup = OperatePopup.obtain(mContext, operateTypes, user);
        popup.setListener(menuListener);
        popup.show(view, view.getWidth() / 2, -view.getHeight());
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate shows changes made while another screen was in
        // front as soon as this one returns.
        loadRecommendUsers();
    }

}
