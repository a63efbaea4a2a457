/*
 * Builds the real content of the contact screen after onCreateView has returned. It inflates the
 * three pages into a pager that opens on the friend page, wires the tab row, indicator width and
 * new-dots, and sets up the friend list fully from the cache. The meeting and interested pages are
 * left for ContactPageListener. It ends by registering ContactReceiver for the four change actions
 * and hiding the root loading view, so that view goes away only after everything else has run.
 */
package com.dalvinix.core.friend;

import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.adapter.FriendsListAdapter;
import com.dalvinix.core.adapter.ViewArrayPagerAdapter;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.view.PullListView;
import com.dalvinix.core.view.PullMode;
import com.dalvinix.core.view.SideBar;

final class ContentInflateTask implements Runnable {

        final View rootView;
        final ContactFragment contactFragment;

        ContentInflateTask(ContactFragment contactFragment, View rootView) {
            this.contactFragment = contactFragment;
            this.rootView = rootView;
        }

        @Override
        public void run() {
            LayoutInflater inflater = LayoutInflater.from(contactFragment.context);
            contactFragment.activityPage = inflater.inflate(R.layout.contact_activity_content, null);
            contactFragment.friendsterPage = inflater.inflate(R.layout.contact_friendster_content, null);
            contactFragment.interestedPage = inflater.inflate(R.layout.contact_interested_content, null);

            //setup view pager
            contactFragment.viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
            contactFragment.pagerAdapter = new ViewArrayPagerAdapter(new View[]{contactFragment.activityPage, contactFragment.friendsterPage, contactFragment.interestedPage});
            contactFragment.viewPager.setAdapter(contactFragment.pagerAdapter);
            // The pager opens on the friend page, index 1, matching the currentTab and selected
            // tab set below.
            contactFragment.viewPager.setCurrentItem(1);

            //get components of tab header view
            contactFragment.activityTabView = rootView.findViewById(R.id.contact_top_activity_view);
            contactFragment.friendsterTabView = rootView.findViewById(R.id.contact_top_friendster_view);
            contactFragment.interestedTabView = rootView.findViewById(R.id.contact_top_interested_view);
            contactFragment.tabViews = new View[]{contactFragment.activityTabView, contactFragment.friendsterTabView, contactFragment.interestedTabView};
            contactFragment.currentTab = 1;
            contactFragment.friendsterTabView.setSelected(true);

            contactFragment.friendsterNewDot = rootView.findViewById(R.id.friendster_new);
            contactFragment.interestedNewDot = rootView.findViewById(R.id.interested_new);
            contactFragment.addView = (TextView) rootView.findViewById(R.id.contact_top_add_view);

            contactFragment.indicator = rootView.findViewById(R.id.indicator);
            DisplayMetrics metrics = new DisplayMetrics();
            contactFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Screen width minus 70 dp, split three ways, minus 1 px for the gap; e.g. 1080 px at
            // density 3 gives (1080 - 210) / 3 - 1 = 289.
            contactFragment.tabWidth = (metrics.widthPixels - (int) (70 * metrics.density)) / 3 - 1;
            // The dots are updated now because their views were only just found; any earlier calls
            // were skipped on null.
            contactFragment.updateInterestedNewDot();
            contactFragment.updateFriendsNewDot();

            contactFragment.addView.setOnClickListener(contactFragment);
            contactFragment.activityTabView.setOnClickListener(contactFragment);
            contactFragment.friendsterTabView.setOnClickListener(contactFragment);
            contactFragment.interestedTabView.setOnClickListener(contactFragment);
            // Set after setCurrentItem(1), so the listener gets no callbacks for that initial
            // jump.
            contactFragment.viewPager.setOnPageChangeListener(new ContactPageListener(contactFragment));

            //get components of friendster content/page
            contactFragment.emptyView = contactFragment.friendsterPage.findViewById(R.id.empty_view);
            contactFragment.userListView = (PullListView) contactFragment.friendsterPage.findViewById(R.id.user_list);
            contactFragment.userListView.setMode(PullMode.ONLY_HEADER);
            contactFragment.userListView.setEmptyHintView(contactFragment.emptyView);
            contactFragment.userListView.setItemCount(2);

            contactFragment.hintView = (TextView) contactFragment.friendsterPage.findViewById(R.id.hint_view);
            contactFragment.shareView = (TextView) contactFragment.friendsterPage.findViewById(R.id.share);
            contactFragment.sideBar = (SideBar) contactFragment.friendsterPage.findViewById(R.id.sidebar);
            contactFragment.dialogView = (TextView) contactFragment.friendsterPage.findViewById(R.id.dialog);
            contactFragment.searchView = (EditText) contactFragment.friendsterPage.findViewById(R.id.search_view);

            contactFragment.sideBar.setHintView(contactFragment.dialogView);
            contactFragment.sideBar.setTextColor(Color.parseColor("#c2c2c2"));
            // The cached friends are shown before any network request; loadFriends below replaces
            // them.
            contactFragment.friendUsers.addAll(UserDbOperator.getInstance().getFriendsters());
            contactFragment.friendAdapter = new FriendsListAdapter(contactFragment.context);
            contactFragment.userListView.setAdapter(contactFragment.friendAdapter);
            contactFragment.friendAdapter.setUsers(contactFragment.friendUsers);
            contactFragment.friendAdapter.updateRecommendCount();
            contactFragment.friendAdapter.updateActivityCount();
            // A logged-in user's friends are fetched at once, after the DB cache is shown.
            if (UserSession.getInstance().isLoggedIn()) {
                // With an empty cache, the share button is hidden and the hint view shows a
                // loading text while loadFriends runs.
                if (contactFragment.friendUsers.size() == 0) {
                    contactFragment.shareView.setVisibility(View.GONE);
                    contactFragment.hintView.setText("正在加载朋友圈……");
                }
                contactFragment.loadFriends();
            }
            contactFragment.userListView.setOnItemClickListener(contactFragment);
            contactFragment.userListView.setRefreshListener(contactFragment);
            contactFragment.userListView.setOnScrollListener(contactFragment);
            contactFragment.sideBar.setOnLetterChangedListener(new SectionListener(contactFragment));
            contactFragment.shareView.setOnClickListener(contactFragment);
            contactFragment.searchView.setOnClickListener(contactFragment);

            IntentFilter filter = new IntentFilter();   //register data broadcasts
            filter.addAction("android.intent.action.USER_FOLLOW_CHANGED_ACTION");
            filter.addAction("android.intent.action.USER_FOLLOWER_CHANGED_ACTION");
            filter.addAction("android.intent.action.USER_FRIENDSTER_CHANGED_ACTION");
            filter.addAction("android.intent.action.FORUM_RELATION_CHANGED_ACTION");
            // Pairs with the unregister in ContactFragment.onDestroyView.
            contactFragment.context.registerReceiver(contactFragment.changeReceiver, filter);

            // Hidden last, once all pages, listeners and the receiver are in place.
            contactFragment.contentLoadLayout.setVisibility(View.GONE);
        }
    }
