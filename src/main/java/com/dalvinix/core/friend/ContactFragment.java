/*
 * Drives a three-page contacts screen: a pager with a meeting list, a friend list and an
 * interested/follower list, topped by a tab row and a sliding indicator. onCreateView inflates
 * only the shell and posts ContentInflateTask, which builds the pages, registers ContactReceiver
 * and starts the friend load. ContactPageListener fills the meeting and interested pages the first
 * time the pager settles on each. The helper classes read and write this fragment's
 * package-private fields directly, so those fields are shared state, and many stay null until
 * their page is built. Pull-down and load-more callbacks go to network tasks, or to delayed
 * no-network runnables when offline.
 */
package com.dalvinix.core.friend;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.activity.BisMeetingActivity;
import com.dalvinix.core.activity.FindFriendsActivity;
import com.dalvinix.core.activity.FollowerListActvity;
import com.dalvinix.core.activity.MeetingEndListActivity;
import com.dalvinix.core.activity.MeetingInfoActivity;
import com.dalvinix.core.activity.NativeSearchActivity;
import com.dalvinix.core.activity.NewFriendsterActivity;
import com.dalvinix.core.activity.UserInfoActivity;
import com.dalvinix.core.adapter.ForumListAdapter;
import com.dalvinix.core.adapter.FriendsListAdapter;
import com.dalvinix.core.adapter.SelectableAdapter;
import com.dalvinix.core.adapter.UserListAdapter;
import com.dalvinix.core.adapter.ViewArrayPagerAdapter;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.social.WeChatShare;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.OnLoadListener;
import com.dalvinix.core.view.PullListCallback;
import com.dalvinix.core.view.PullListView;
import com.dalvinix.core.view.SectionHeadView;
import com.dalvinix.core.view.SideBar;
import com.dalvinix.core.view.TitleHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click, scroll, item-click, refresh and load listener for all three lists at once,
 * and tells the callers apart by comparing the source view with its own list fields.
 */
public final class ContactFragment extends BaseFragment implements
        OnClickListener,
        OnScrollListener,
        OnItemClickListener,
        PullListCallback,
        OnLoadListener {
    //top tabs
    View activityTabView;
    View friendsterTabView;
    View interestedTabView;
    TextView shareView;
    TextView addView;
    View loadLayout;
    View contentLoadLayout; // loading view of the root layout

    View friendsterNewDot;
    View interestedNewDot;
    View indicator;
    View[] tabViews;
    /**
     * Index of the tab currently marked selected; ContentInflateTask sets it to the page it opens
     * on, and ContactPageListener.onPageScrolled keeps it in step with the pager.
     */
    int currentTab;
    /**
     * Width in pixels of one tab and of the indicator, set by ContentInflateTask; onPageScrolled
     * adds a 1 px gap per tab when placing the indicator.
     */
    int tabWidth;

    //contents
    ViewPager viewPager;
    ViewArrayPagerAdapter pagerAdapter;
    View activityPage;
    View friendsterPage;
    View interestedPage;

    //sub views in the activity page
    View activityLoadLayout;
    TextView activityEmptyView;
    PullListView activityListView;
    ForumListAdapter meetingAdapter;
    SectionHeadView endedSection;
    TitleHeaderView ongoingHeader;
    /**
     * Backs meetingAdapter, and onItemClick indexes it with the row position minus 2; endedForums
     * instead feeds the endedSection header.
     */
    List<Forum> ongoingForums = new ArrayList<Forum>();
    List<Forum> endedForums = new ArrayList<Forum>();

    //sub views in the friendster page
    View emptyView;
    TextView hintView;
    TextView dialogView;

    PullListView userListView;
    FriendsListAdapter friendAdapter;
    List<User> friendUsers = new ArrayList<User>();
    EditText searchView;
    SideBar sideBar;

    /**
     * Request page numbers for follows and fans; InterestedRefreshTask resets both to 1, and only
     * interestedPageNo is advanced by InterestedLoadMoreTask.
     */
    int interestedPageNo = 1;
    int followerPageNo = 1;
    /**
     * interestedUsers backs followAdapter and is indexed by onItemClick, while followerUsers is
     * shown through interestedSection.
     */
    List<User> interestedUsers = new ArrayList<User>();
    List<User> followerUsers = new ArrayList<User>();

    //sub views in the interested page
    PullListView followListView;
    TextView followEmptyView;
    TitleHeaderView interestedHeader;
    SectionHeadView interestedSection;
    UserListAdapter followAdapter;

    /**
     * Created with the fragment but registered only when ContentInflateTask runs; onDestroyView
     * unregisters it.
     */
    BroadcastReceiver changeReceiver = new ContactReceiver(this);

    /**
     * Shows the friend tab's dot when the convene and recommend counts add up to more than zero;
     * the call does nothing while the dot view has not yet been found.
     */
    final void updateFriendsNewDot() {
        if (friendsterNewDot != null) {
            final int count = MessageDBOperator.getInstance().getConveneCount()
                    + MessageDBOperator.getInstance().getRecommendCount();
            friendsterNewDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Both the section badge and the tab dot come from the fans count; each target is skipped
     * while it is null, so the method can be called before the interested page is built.
     */
    public void updateInterestedNewDot() {
        if (interestedSection != null) {
            interestedSection.setNewCount(MessageDBOperator.getInstance().getFansCount());
        }
        if (interestedNewDot != null) {
            final int count = MessageDBOperator.getInstance().getFansCount();
            interestedNewDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Refreshes the adapter's activity count and then the tab dot; notifyFriendsChanged below
     * takes the same path for the recommend count.
     */
    public void refreshFriends() {
        if (friendAdapter != null) {
            friendAdapter.updateActivityCount();
        }
        updateFriendsNewDot();
    }

    public void notifyFriendsChanged() {
        if (friendAdapter != null) {
            friendAdapter.updateRecommendCount();
        }
        updateFriendsNewDot();
    }

    /**
     * Scrolls the list on the current tab back to the top; if that tab's list has not been built
     * yet, nothing happens.
     */
    public void stopRefresh() {
        if (currentTab == 0 && activityListView != null) {
            activityListView.scrollToTop();
        } else if (currentTab == 1 && userListView != null) {
            userListView.scrollToTop();
        } else if (currentTab == 2 && followListView != null) {
            followListView.scrollToTop();
        }
    }

    @Override
    public void onClick(View v) {
        // Tab clicks only move the pager; ContactPageListener.onPageScrolled then updates
        // currentTab and the selected tab, so no tab state changes here.
        switch (v.getId()) {
            case R.id.contact_top_activity_view:
                if (currentTab != 0) {
                    viewPager.setCurrentItem(0);
                }
                break;

            case R.id.contact_top_friendster_view:
                if (currentTab != 1) {
                    viewPager.setCurrentItem(1);
                }
                break;

            case R.id.contact_top_interested_view:
                if (currentTab != 2) {
                    viewPager.setCurrentItem(2);
                }
                break;

            case R.id.contact_top_add_view:
                SysApplication.startActivity(context, FindFriendsActivity.class);
                break;

            case R.id.search_view:
                SysApplication.startActivity(context, NativeSearchActivity.class);
                break;

            case R.id.share:
                // Sharing needs a connection; offline, only a toast is shown.
                if (DeviceInfoUtils.isConnect(context)) {
                    WeChatShare weChatShare = new WeChatShare(context);
                    weChatShare.shareWebpage(1,"www.share.example/app/codeUrl.html");
                } else
                    ToastUtils.show(context, "无网络，分享失败！");
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contact_fragment, container, false);
        contentLoadLayout = rootView.findViewById(R.id.load_layout);
        // Posting defers the page inflation to a later pass of the main looper, so the root with
        // its loading layout is returned first; until the task runs, the page and list fields are
        // null.
        contentLoadLayout.post(new ContentInflateTask(this, rootView));
        return rootView;
    }

    /**
     * ContentInflateTask may not have run and registered the receiver yet; if it has not, the
     * IllegalArgumentException from unregistering is ignored.
     */
    @Override
    public void onDestroyView() {
        try {
            context.unregisterReceiver(changeReceiver);
        } catch (IllegalArgumentException e) {
            // receiver was never registered
        }
        super.onDestroyView();
    }

    @Override
    public void onPullStateChanged(PullListView listView) {
        if (DeviceInfoUtils.isConnect(context)) {
            if (listView == followListView) {
                addAsyncTask(new InterestedLoadMoreTask(this));
            }
        } else {
            listView.postDelayed(new NoNetworkLoadTask(this, listView), 2000);
        }
    }

    final void loadMeetings() {
        // Does not check the connection itself; onRefresh checks before calling, while the first
        // visit to the meeting page in ContactPageListener calls it directly.
        addHttpTask(new HttpAsyncTask(context, new ForumListTask(this)));
    }

    final void loadFriends() {
        if (DeviceInfoUtils.isConnect(context)) {
            addHttpTask(new HttpAsyncTask(context, new UserListTask(this)));
        } else {
            // Offline, NetworkErrorRunnable runs on the friend list's queue after 2000 ms instead
            // of making a request.
            userListView.postDelayed(new NetworkErrorRunnable(this), 2000);
        }
    }

    final void loadInterested() {
        addAsyncTask(new InterestedRefreshTask(this));
    }

    @Override
    public void onRefresh(PullListView listView) {
        // Sends a pull-down to the loader of the list that fired it, matched by identity; offline,
        // NoNetworkRefreshTask ends the refresh 2000 ms later.
        if (DeviceInfoUtils.isConnect(context)) {
            if (listView == activityListView) {
                loadMeetings();
            } else if (listView == followListView) {
                loadInterested();
            } else if (listView == userListView) {
                loadFriends();
            }
        } else {
            listView.postDelayed(new NoNetworkRefreshTask(this, listView), 2000);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == activityListView) {
            // Position 0 opens the ended-meeting list and position 1 does nothing; from 2 on,
            // position minus 2 indexes ongoingForums, so for example position 3 opens
            // ongoingForums[1].
            if (position == 0) {
                startActivity(new Intent(context, MeetingEndListActivity.class));
            } else if (position > 1) {
                Forum forum = ongoingForums.get(position - 2);
                Intent intent = new Intent(context, MeetingInfoActivity.class);
                intent.putExtra("forumId", forum.getId());
                intent.putExtra("forum", Utils.json(forum));
                startActivity(intent);
            }
        } else if (parent == userListView) {
            // Positions 0 and 1 open fixed screens; from 2 on, the raw position goes straight to
            // the adapter, which maps it to a sorted user, and no offset is subtracted here.
            if (position == 0) {
                SysApplication.startActivity(context, NewFriendsterActivity.class);
            } else if (position == 1) {
                SysApplication.startActivity(context, BisMeetingActivity.class);
            } else if (position >= 2) {
                User user = friendAdapter.getSortUser(position).getUser();
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("user", Utils.json(user));
                intent.putExtra("userId", user.getUid());
                startActivity(intent);
            }
        } else if (parent == followListView) {
            // Same layout as the meeting list: 0 opens the follower list, 1 is ignored, and
            // position 2 maps to interestedUsers[0].
            if (position == 0) { // 对我感兴趣的人
                SysApplication.startActivity(context, FollowerListActvity.class);
            } else if (position > 1) {
                User user = interestedUsers.get(position - 2);
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("userId", user.getUid());
                intent.putExtra("user", Utils.json(user));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the friend and follow lists have a selectable adapter; scroll events from the
        // meeting list leave adapter null and are ignored.
        SelectableAdapter adapter = null;
        if (view == userListView) {
            adapter = friendAdapter;
        } else if (view == followListView) {
            adapter = followAdapter;
        }
        if (adapter != null) {
            switch (scrollState) {
                // The flag is on while the list is flung or dragged. On idle it is turned off and
                // the adapter redraws, so the visible rows are rebound with the flag off.
                case OnScrollListener.SCROLL_STATE_FLING:
                    adapter.setSelectable(true);
                    break;
                case OnScrollListener.SCROLL_STATE_IDLE:
                    adapter.setSelectable(false);
                    adapter.notifyDataSetChanged();
                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    adapter.setSelectable(true);
                    break;
                default:
                    break;
            }
        }
    }
}
