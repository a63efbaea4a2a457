/*
 * Follows pager movement: it slides the tab indicator with the scroll, keeps the selected tab in
 * step with the page, and builds the meeting and interested pages lazily the first time the pager
 * comes to rest on each. The two flags start true and are cleared on the first build, so each page
 * is wired and loaded at most once per listener. On the friend page the side bar is hidden while
 * dragging and shown again on idle.
 */
package com.dalvinix.core.friend;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.adapter.ForumListAdapter;
import com.dalvinix.core.adapter.UserListAdapter;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.view.PullListView;
import com.dalvinix.core.view.PullMode;
import com.dalvinix.core.view.SectionHeadView;
import com.dalvinix.core.view.TitleHeaderView;

final class ContactPageListener implements ViewPager.OnPageChangeListener {

        /**
         * True until the matching page has been built; each flag is cleared as its build starts.
         */
        private boolean activityLoaded = true;
        private boolean followersLoaded = true;
        final ContactFragment contactFragment;

        ContactPageListener(ContactFragment contactFragment) {
            this.contactFragment = contactFragment;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Building waits for the idle state, so a page is built only when the pager settles on
            // it, not while it merely scrolls past.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (contactFragment.viewPager.getCurrentItem() == 0 && activityLoaded) {
                    activityLoaded = false;

                    // The meeting page's views are looked up only here, so activityListView,
                    // meetingAdapter and endedSection stay null until now; ContactReceiver and
                    // stopRefresh check for that.
                    contactFragment.activityLoadLayout = contactFragment.activityPage.findViewById(R.id.load_layout);
                    contactFragment.activityEmptyView = (TextView) contactFragment.activityPage.findViewById(R.id.empty_view);
                    contactFragment.activityListView = (PullListView) contactFragment.activityPage.findViewById(R.id.list_view);
                    contactFragment.activityListView.setMode(PullMode.ONLY_HEADER);
                    contactFragment.activityListView.setEmptyHintView(contactFragment.activityEmptyView);

                    // Cached joined forums are shown first, getJoinForums(false) for the ongoing
                    // list and getJoinForums(true) for the ended section, before loadMeetings asks
                    // the network.
                    contactFragment.ongoingForums.addAll(ForumDBOperator.getInstance().getJoinForums(false));
                    contactFragment.meetingAdapter = new ForumListAdapter(contactFragment.ongoingForums, contactFragment.context);
                    contactFragment.endedSection = new SectionHeadView(contactFragment.context, 0, "已结束的活动", "暂时还没有已结束的活动");
                    // endedSection is added first and ongoingHeader second, which are the
                    // positions 0 and 1 that onItemClick treats as non-items.
                    contactFragment.activityListView.addHeaderView(contactFragment.endedSection);
                    contactFragment.endedForums.addAll(ForumDBOperator.getInstance().getJoinForums(true));
                    contactFragment.endedSection.setForums(contactFragment.endedForums);
                    contactFragment.ongoingHeader = new TitleHeaderView(contactFragment.context, "正在进行的活动");
                    contactFragment.activityListView.addHeaderView(contactFragment.ongoingHeader);
                    contactFragment.ongoingHeader.showDivider();

                    // The headers are added before setAdapter, which older ListView versions
                    // require.
                    contactFragment.activityListView.setAdapter(contactFragment.meetingAdapter);
                    contactFragment.activityListView.setOnItemClickListener(contactFragment);
                    contactFragment.activityListView.setRefreshListener(contactFragment);

                    contactFragment.activityLoadLayout.setVisibility(View.GONE);

                    contactFragment.loadMeetings();
                } else if (contactFragment.viewPager.getCurrentItem() == 2 && followersLoaded) {
                    followersLoaded = false;

                    // This load view belongs to the interested page and is kept in loadLayout,
                    // apart from activityLoadLayout.
                    contactFragment.loadLayout = contactFragment.interestedPage.findViewById(R.id.load_layout);
                    contactFragment.followEmptyView = (TextView) contactFragment.interestedPage.findViewById(R.id.empty_view);
                    contactFragment.followListView = (PullListView) contactFragment.interestedPage.findViewById(R.id.follow_view);
                    // Unlike the other two lists, this one uses PullMode.BOTH and also gets a load
                    // listener and the fragment as scroll listener.
                    contactFragment.followListView.setMode(PullMode.BOTH);
                    contactFragment.followListView.setEmptyHintView(contactFragment.followEmptyView);

                    // Cached follows fill the main list; cached fans go into interestedSection,
                    // whose badge is set from the fans count.
                    contactFragment.interestedUsers.addAll(UserDbOperator.getInstance().getFollows());
                    contactFragment.followerUsers.addAll(UserDbOperator.getInstance().getFans());
                    contactFragment.interestedSection = new SectionHeadView(contactFragment.context, 1, "对我感兴趣的人", "暂时还没有对我感兴趣的人");
                    contactFragment.followListView.addHeaderView(contactFragment.interestedSection);
                    contactFragment.interestedSection.setUsers(contactFragment.followerUsers);
                    contactFragment.interestedSection.setNewCount(MessageDBOperator.getInstance().getFansCount());

                    contactFragment.interestedHeader = new TitleHeaderView(contactFragment.context, "我感兴趣的人");
                    contactFragment.followListView.addHeaderView(contactFragment.interestedHeader);
                    contactFragment.followAdapter = new UserListAdapter(contactFragment.context, contactFragment.interestedUsers);
                    contactFragment.followListView.setAdapter(contactFragment.followAdapter);
                    contactFragment.followListView.setOnItemClickListener(contactFragment);
                    contactFragment.followListView.setRefreshListener(contactFragment);
                    contactFragment.followListView.setLoadListener(contactFragment);
                    contactFragment.followListView.setOnScrollListener(contactFragment);
                    contactFragment.loadLayout.setVisibility(View.GONE);

                    contactFragment.loadInterested();
                } else if (contactFragment.viewPager.getCurrentItem() == 1) {
                    contactFragment.sideBar.setVisibility(View.VISIBLE);
                }
            } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                if (contactFragment.viewPager.getCurrentItem() == 1) {
                    contactFragment.sideBar.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) contactFragment.indicator.getLayoutParams();
            para.width = contactFragment.tabWidth;
            // Each tab spans tabWidth plus a 1 px gap, and the fraction slides across tabWidth;
            // e.g. tabWidth 300, position 1, offset 0.5 gives 301 + 150 = 451.
            para.leftMargin = (int) ((position * (contactFragment.tabWidth + 1)) + ((float) contactFragment.tabWidth * positionOffset));
            contactFragment.indicator.setLayoutParams(para);

            // The selected tab changes only when the scroll lands exactly on a page, offset 0;
            // position then indexes tabViews.
            if (positionOffset == 0 && position != contactFragment.currentTab) {
                contactFragment.tabViews[contactFragment.currentTab].setSelected(false);
                contactFragment.tabViews[position].setSelected(true);
                contactFragment.currentTab = position;
            }
        }

        @Override
        public void onPageSelected(int arg0) {
        }
    }
