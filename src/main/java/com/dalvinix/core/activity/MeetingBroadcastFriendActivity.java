/*
 * Lets the user pick friends from one share channel and invite them to a forum. The channel comes
 * from the "type" extra and is Sina weibo, Tencent weibo, phone contacts or the ZNW friend list;
 * the forum comes from a JSON "forum" extra. onCreate reads both extras and builds the invite
 * text. For the two weibo channels it registers a receiver for bind and friends-complete
 * broadcasts; for contacts and ZNW it starts loading friends straight away. setBindState swaps the
 * bind layout for the data layout and starts the weibo friend fetch at most once. Picked users
 * collect in selectedUsers, which feeds the action bar count, the weibo post text and the SMS
 * recipient list.
 */
package com.dalvinix.core.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.adapter.SortedUserAdapter;
import com.dalvinix.core.model.Friend;
import com.dalvinix.core.model.SinaAccessInfo;
import com.dalvinix.core.model.SortUser;
import com.dalvinix.core.model.TencentAccessInfo;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.social.SinaWeiboHelper;
import com.dalvinix.core.social.TencentWeiboHelper;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.ParamsData;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.SideBar;

import java.util.ArrayList;
import java.util.List;

public class MeetingBroadcastFriendActivity extends BaseActivity {

    private ActionBar actionBar;

    Forum forum;

    ChatGroup chatGroup;

    ListView userListView;

    SortedUserAdapter friendAdapter;

    LinearLayout bindWeiboLayout;

    RelativeLayout bindDataLayout;

    TextView bindButton;

    TextView bindText;

    List<User> users = new ArrayList<User>();

    /**
     * Users picked through request 31, taken from friendAdapter.sortUsers; onActivityResult adds
     * an entry only if it is not already in the list.
     */
    List<SortUser> selectedUsers = new ArrayList<SortUser>();

    UserList userList;

    SinaWeiboHelper sinaHelper;

    TencentWeiboHelper tencentHelper;

    ShareChannel type;

    /**
     * Reused buffer that cacheSelectedFriends refills and stores in ParamsData, so each call
     * replaces what the previous call stored.
     */
    private ArrayList<Friend> friends = new ArrayList<Friend>();

    /**
     * Set by extractComplete; while true, setBindState does not start another weibo friend fetch.
     */
    boolean friendsLoaded = false;

    /**
     * Stays empty when no forum was parsed; sendSmsInvite uses it as the SMS body.
     */
    String inviteText = "";

    private EditText searchEdit;

    private TextView sideBarDialog;

    private SideBar sideBar;

    /**
     * Registered in onCreate only for SINA and TENCENT, and onDestroy unregisters it under the
     * same cases, so those two switches must stay in step.
     */
    private BroadcastReceiver bindReceiver = new MeetingBroadcastFriendReceiver(
            this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Tencent helper sees every result before the request code is checked, so its
        // authorization flow can finish whatever code came back.
        if (tencentHelper != null) {
            tencentHelper.handleAuthorizeResult(requestCode);
        }
        switch (requestCode) {
            case 31:
                // Request 31 returns adapter positions as a comma-separated string, taken here
                // only when resultCode is 0.
                if (resultCode == 0
                        && friendAdapter != null
                        && data != null
                        && data.getStringExtra("checked") != null) {
                    // 获取选中结果为"1,3,"
                    String checkedStr = data.getStringExtra("checked");
                    // split drops trailing empty pieces, so "1,3," gives ["1","3"]; the isEmpty
                    // check below still skips empty middle pieces such as the one in "1,,3".
                    String[] checked = checkedStr.split(",");
                    if (checked != null) {
                        for (int i = 0; i < checked.length; i++) {
                            if (!TextUtils.isEmpty(checked[i])) {
                                // The value stored is true when checkState is null or false and
                                // false when it was true.
                                Boolean checkState = friendAdapter.checkedStates
                                        .get(checked[i]);
                                // 原来是是true，设为false
                                friendAdapter.checkedStates.put(
                                        Integer.valueOf(checked[i]),
                                        checkState == null || !checkState);
                                // The position is parsed again to fetch the same SortUser; the
                                // contains check stops a repeated position from adding the user
                                // twice.
                                if (!selectedUsers
                                        .contains(friendAdapter.sortUsers
                                                .get(Integer
                                                        .parseInt(checked[i])))) {
                                    selectedUsers
                                            .add(friendAdapter.sortUsers
                                                    .get(Integer
                                                            .parseInt(checked[i])));
                                }
                            }
                        }
                        // Count and list are refreshed once, after every returned position has
                        // been applied.
                        updateSelectedCount();
                        friendAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_broadcast_frined_layout);
        // context must be set before the adapter, helpers and tasks below are built from it.
        context = this;

        if (getIntent() != null) {
            type = ShareChannel.fromCode(getIntent().getStringExtra("type"));
            // Utils.parse turns the JSON string extra into a Forum; the title and id used for
            // sharing come from this object.
            forum = Utils.parse(getIntent().getStringExtra("forum"),
                    Forum.class);
        }
        userListView = (ListView) findViewById(R.id.user_list);
        bindWeiboLayout = (LinearLayout) findViewById(R.id.bind_weibo_layout);
        bindDataLayout = (RelativeLayout) findViewById(R.id.bind_data_layout);
        searchEdit = (EditText) findViewById(R.id.et_searchfriends);
        bindButton = (TextView) findViewById(R.id.bind_button);
        bindText = (TextView) findViewById(R.id.bind_text);
        sideBar = (SideBar) findViewById(R.id.sidebar);
        sideBarDialog = (TextView) findViewById(R.id.dialog);
        sideBar.setHintView(sideBarDialog);
        sideBar.setTextColor(Color.parseColor("#808080"));
        friendAdapter = new SortedUserAdapter(context);
        userListView.setAdapter(friendAdapter);
        // initViews assigns actionBar, which updateSelectedCount needs later.
        initViews();
        if (forum != null) {
            if (forum.getJoinStatus() == 1) {
                inviteText = "我组织了一个  \"" + forum.getTitle() + " "
                        + "\"的活动，有空就来玩吧……";
            } else {
                inviteText = "我发现了一个  \"" + forum.getTitle() + " "
                        + "\"的活动，有空就来玩吧……";
            }
            chatGroup = new ChatGroup(forum);
        }
        // The helpers are created here, before the second switch calls setBindState, because
        // setBindState calls sinaHelper.friends() or tencentHelper.fetchFriends().
        switch (type) {
            case SINA:
                sinaHelper = new SinaWeiboHelper(this);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.SINA_BIND_COMPLETE_ACTION");
                intentFilter.addAction("android.intent.action.SINA_FRIENDS_COMPLETE_ACTION");
                registerReceiver(bindReceiver, intentFilter);
                // 如果已绑定，自动加载好友列表，否则弹出绑定窗口
                if (!UserSession.getInstance().isSinaBound()) {
                    bindButton.performClick();
                }
                break;
            case CONTACTS:
                // Contacts and ZNW need no binding, so their friends load as soon as the screen
                // opens.
                loadFriends();
                break;
            case ZNW:
                loadFriends();
                break;
            case TENCENT:
                tencentHelper = new TencentWeiboHelper(this);
                IntentFilter tITF = new IntentFilter();
                tITF.addAction("android.intent.action.TENCENT_BIND_COMPLETE_ACTION");
                tITF.addAction("android.intent.action.TENCENT_FRIENDS_COMPLETE_ACTION");
                registerReceiver(bindReceiver, tITF);
                // 如果已绑定， 自动加载好友列表，否则弹出绑定窗口
                if (!UserSession.getInstance().isTencentBound()) {
                    bindButton.performClick();
                }
                break;
        }
        switch (type) {
            case SINA:
                setBindState(UserSession.getInstance().isSinaBound());
                searchEdit.setHint(R.string.search_sina_friends);
                break;
            case CONTACTS:
                setBindState(UserSession.getInstance().isPhoneBound());
                bindText.setText(getResources().getString(R.string.nopeople_toast));
                searchEdit.setHint(R.string.search_phone_friends);
                break;
            case ZNW:
                // ZNW is always treated as bound, so its data layout shows at once.
                setBindState(true);
                bindText.setText(getResources()
                        .getString(R.string.meeting_broadcast_no_friend_describe));
                searchEdit.setHint(R.string.search_znw_friends);
                break;
            case TENCENT:
                setBindState(UserSession.getInstance().isTencentBound());
                searchEdit.setHint(R.string.search_tencent_friends);
                break;
        }
        searchEdit.setOnClickListener(new InviteBookListClickListener(this));
        bindButton.setOnClickListener(new BindWeiboClickListener(this));
        userListView.setOnItemClickListener(new ItemToggleListener(this));
        sideBar.setOnLetterChangedListener(new SectionSelectListener(this));
    }

    final String buildShareContent() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < this.selectedUsers.size(); i++) {
            String n = this.selectedUsers.get(i).getUser().getName();
            if (builder.length() < 130) {
                builder.append("@" + n + " ");
            }
        }
        String shareText = "%s  %s  %s %s";
        return String.format(shareText, forum.getTitle(), builder, "点击查看>> ",
                "http://www.app.example/web/webForum.html#" + forum.getId());
    }

    final String getSharePicUrl() {
        String picUrl = null;
        picUrl = Tool.getMeetingPicAddress(forum.getPictype(),
                forum.getWishId(), forum.getId(), forum.getWishpic());
        // Everything from the last dot on is replaced with ".jpg", so "a/b.png" becomes "a/b.jpg".
        // replace swaps every occurrence of that suffix, not just the tail, and a URL without a
        // dot makes substring throw StringIndexOutOfBoundsException.
        picUrl = picUrl.replace(picUrl.substring(picUrl.lastIndexOf("."),
                picUrl.length()), ".jpg");
        return picUrl;
    }

    final void updateSelectedCount() {
        // With three users selected, the right text becomes the label followed by "(3)"; with
        // none, the bare label is shown.
        if (selectedUsers.size() > 0) {
            actionBar
                    .setRightText(getString(R.string.meeting_broadcast_actionbar_right_describe)
                            + "("
                            + selectedUsers.size()
                            + ")");
        } else {
            actionBar
                    .setRightText(getString(R.string.meeting_broadcast_actionbar_right_describe));
        }
    }

    private void setBindState(boolean bound) {
        // Being bound hides the bind button and prompt and shows the friend data; being unbound
        // does the reverse.
        bindButton.setVisibility(bound ? View.GONE : View.VISIBLE);
        bindWeiboLayout.setVisibility(bound ? View.GONE : View.VISIBLE);
        bindDataLayout.setVisibility(bound ? View.VISIBLE : View.GONE);
        switch (type) {
            case SINA:
                // Fetches weibo friends only when bound, not yet loaded and online; with no
                // network the user just gets a toast, and nothing retries.
                if (bound && !friendsLoaded) {
                    if (DeviceInfoUtils.isConnect(context)) {
                        sinaHelper.friends();
                    } else {
                        ToastUtils.show(context, "未连接网络，无法获取新浪微博好友！");
                    }
                }
                bindText.setText(getResources().getString(R.string.bind_xinlang));
                break;
            case CONTACTS:
                break;
            case ZNW:
                break;
            case TENCENT:
                if (bound && !friendsLoaded) {
                    if (DeviceInfoUtils.isConnect(context)) {
                        tencentHelper.fetchFriends();
                    } else {
                        ToastUtils.show(context, "未连接网络，无法获取腾讯微博好友！");
                    }
                }
                bindText.setText(getResources().getString(R.string.bind_tenxun));
                break;
        }
    }

    /**
     * The weibo account was bound: shows the data layout and fetches its friends.
     */
    final void authComplete() {
        setBindState(true);
    }

    /**
     * The weibo friends arrived, so later bind states do not fetch them again.
     */
    final void extractComplete() {
        friendsLoaded = true;
    }

    private void loadFriends() {
        // The load task runs only when a connection exists; otherwise a no-network toast is shown
        // and nothing is loaded.
        if (DeviceInfoUtils.isConnect(context)) {
            executeHttpTask(new HttpAsyncTask(context,
                    new MeetingBroadcastFriendLoadTask(this)));
        } else {
            ToastUtils.show(context, getString(R.string.net_none));
        }
    }

    void shareToSina() {
        DialogHelper.showProgress(context, "邀请发送中...");
        SinaAccessInfo info = UserSession.getInstance().getSinaAccessInfo();
        // The token is rebuilt from the stored access token and expiry on each share.
        Oauth2AccessToken token = new Oauth2AccessToken(info.getToken(),
                info.getExpiresTime());
        // Posts the mention text with the forum picture URL; MeetingInviteWeiboListener receives
        // the outcome of the upload.
        new StatusesAPI(token).uploadUrlText(buildShareContent(),
                getSharePicUrl(), "", "", "", new MeetingInviteWeiboListener(this));
    }

    void shareToTencent() {
        DialogHelper.showProgress(context, "邀请发送中...");
        TencentAccessInfo info = UserSession.getInstance().getTencentAccessInfo();
        AccountModel model = new AccountModel();
        model.setAccessToken(info.getAccessToken());
        // expiresIn is stored as a string, and Long.parseLong throws NumberFormatException if it
        // is not numeric.
        model.setExpiresIn(Long.parseLong(info.getExpiresIn()));
        model.setOpenID(info.getOpenid());
        // Asks for a "json" response with coordinates 0.0, 0.0 and attaches the same text and
        // picture as the Sina post.
        new WeiboAPI(model).addPicUrl(context, buildShareContent(), "json",
                0.0, 0.0, getSharePicUrl(), 0, 0,
                new MeetingInviteTencentListener(this), null, 0);
    }

    void sendInvites() {
        executeTask(new MeetingInviteTask(this));
    }

    // Opens the SMS app with all selected phone numbers as recipients
    void sendSmsInvite() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < selectedUsers.size(); i++) {
            String cellphone = selectedUsers.get(i).getUser().getCellphone();
            // Numbers are joined with ";", so two picks give "a;b" with no leading or trailing
            // separator.
            if (buffer.length() != 0) {
                buffer.append(";");
            }
            buffer.append(cellphone);
        }
        // With no selection, no SMS screen is opened.
        if (buffer.length() > 0) {
            Uri uri = Uri.parse("smsto:" + buffer.toString());
            Intent intent = new Intent("android.intent.action.SENDTO", uri);
            intent.putExtra("sms_body", inviteText);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared ParamsData map, dropping any list that cacheSelectedFriends stored.
        ParamsData.getMap().clear();
        switch (type) {
            case SINA:
                unregisterReceiver(bindReceiver);
                break;
            case CONTACTS:
                break;
            case ZNW:
                break;
            case TENCENT:
                unregisterReceiver(bindReceiver);
                break;
        }
    }

    /**
     * Wraps every entry of friendAdapter.sortUsers in a Friend, not just the selected ones. It
     * then clears the whole ParamsData map before storing the list under key, so only this one
     * entry remains.
     */
    public final void cacheSelectedFriends(String key){
        friends.clear();
        for (int i = 0; i < friendAdapter.sortUsers.size(); i++) {
            Friend f = new Friend();
            f.setUser(friendAdapter.sortUsers.get(i).getUser());
            friends.add(f);
        }
        ParamsData.getMap().clear();
        ParamsData.addData(key, friends);
    }

    @Override
    protected final void initViews() {
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        actionBar
                .setTitle(getString(R.string.meeting_broadcast_actionbar_titile_describe));
        actionBar
                .setRightText(R.string.meeting_broadcast_actionbar_right_describe);
        actionBar.setLeftClickListener(new MeetingBroadcastFriendCloseListener(this));
        // The right action bar button is handled by MeetingBroadcastFriendActionListener, and the
        // left one closes the screen.
        actionBar.setRightClickListener(new MeetingBroadcastFriendActionListener(this));
    }

}
