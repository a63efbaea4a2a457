/*
 * Shows a forum's member list, or in apply mode its pending applicants, for the forum parsed from
 * the launching intent. onCreate reads the forum and the "apply" flag, sets up the action bar and
 * list, fills the list at once from the forum's cached members when not in apply mode, then runs
 * LoadPeopleTask in both modes. kickMember and acceptApply hand the user to KickMemberTask or
 * RestoreMemberTask. onUserHandled removes a user from the shown list, updates the forum's members
 * and counts, saves the forum and broadcasts MEETING_EDIT_ACTION. Join status 1 gives admin text
 * and the kick action.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.utils.BroadCastUtils;
import com.dalvinix.core.utils.StringUtil;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.ActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请管理
 */
public class InvitePeopleManageActivity extends BaseActivity {

    private RelativeLayout addUserLayout;
    ListView memberListView;
    private TextView emptyView;
    private TextView inviteButton;
    InvitePeopleAdapter memberAdapter;
    String forumId;
    Context context3;
    Forum forum;
    boolean applyMode;
    ActionBar actionBar;
    /**
     * The list the adapter shows. In member mode it is the forum's own member list object, so
     * edits reach the forum too.
     */
    List<User> members = new ArrayList<User>();
    boolean membersChanged = false;
    /**
     * Title prefix chosen by mode. In member mode the member count and limit are appended to it.
     */
    String barTitle = "";

    static void kickMember(InvitePeopleManageActivity activity, User user) {
        activity.executeTask(new KickMemberTask(activity, user));
    }

    /**
     * Drops the handled user from the shown list and updates the forum's member data.
     */
    static void onUserHandled(InvitePeopleManageActivity activity, User user, boolean removedFromMembers) {
        // Entries are matched by uid rather than by object, so a separately parsed copy of the
        // user still matches.
        for (int i = 0; i < activity.members.size(); i++) {
            if (activity.members.get(i).getUid().equals(user.getUid())) {
                activity.members.remove(i);
            }
        }
        // The true branch writes the shown list back as the members, with the count equal to its
        // size, e.g. 5 shown members minus one kicked gives a count of 4.
        if (removedFromMembers) {
            activity.forum.setMembers(activity.members);
            activity.forum.setMemberCount(activity.members.size());
        } else {
            // an approved applicant is placed right after the first member
            List<User> forumMembers = activity.forum.getMembers();
            // Inserting at index 1 needs the forum's member list to hold at least one user
            // already.
            forumMembers.add(1, user);
            // Keeps the applicant count from going below zero when it is already 0.
            if (activity.forum.getApplyCount() > 0) {
                activity.forum.setApplyCount(activity.forum.getApplyCount() - 1);
            }
            activity.forum.setMembers(forumMembers);
            activity.forum.setMemberCount(forumMembers.size());
        }
        activity.memberAdapter.setUsers(activity.members);
        // The forum is saved and the edit broadcast is sent after each change, so other screens
        // can reload it.
        ForumDBOperator.getInstance().insertOrReplaceForum(activity.forum);
        BroadCastUtils.sendBroadCast(activity.context3, "android.intent.action.MEETING_EDIT_ACTION");
    }

    static void acceptApply(InvitePeopleManageActivity activity, User user) {
        activity.executeTask(new RestoreMemberTask(activity, user));
    }

    /**
     * Join status 1 or 2 both count as joined; isAdmin accepts 1 alone.
     */
    static boolean hasJoined(InvitePeopleManageActivity activity) {
        return activity.forum.getJoinStatus() == 1 || activity.forum.getJoinStatus() == 2;
    }

    static boolean isAdmin(InvitePeopleManageActivity activity) {
        return activity.forum.getJoinStatus() == 1;
    }

    @Override
    protected final void initViews() {
        actionBar = (ActionBar) findViewById(R.id.invite_people_manage_bar);
        actionBar.setLeftClickListener(new InvitePeopleBackListener(this));
        actionBar.setRightClickListener(new InvitePeopleEditClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context3 = InvitePeopleManageActivity.this;
        if (getIntent() != null) {
            // The forum arrives as JSON in the "forum" extra. The boolean "apply" extra,
            // defaulting to false, selects applicant mode.
            forum = Utils.parse(getIntent().getStringExtra("forum"), Forum.class);
            applyMode = getIntent().getBooleanExtra("apply", false);
        }
        forumId = forum.getId();
        setContentView(R.layout.invite_people_manage_layout);
        addUserLayout = (RelativeLayout) findViewById(R.id.add_user_layout);
        memberListView = (ListView) findViewById(android.R.id.list);
        emptyView = (TextView) findViewById(android.R.id.empty);
        inviteButton = (TextView) findViewById(R.id.invite_people_button);
        memberListView.setEmptyView(emptyView);
        initViews();

        // Status 1 shows the admin invite hint, and any other status shows the normal one.
        if (forum.getJoinStatus() == 1) {
            inviteButton.setText(getResources().getString(R.string.invite_convene_admin_hint_describe));
        }else {
            inviteButton.setText(getResources().getString(R.string.invite_convene_normal_hint_describe));
        }
        addUserLayout.setOnClickListener(new InvitePeopleBroadcastClickListener(this));
        memberListView.setOnItemClickListener(new InvitePeopleItemClickListener(this));
        membersChanged = false;

        // Apply mode hides the add-user row and the right bar action and uses the applicant empty
        // text. Member mode shows both and uses the member empty text.
        if (applyMode) {
            addUserLayout.setVisibility(View.GONE);
            emptyView.setText(getString(R.string.meeting_invite_manage_empty_describe));
            barTitle = getResources().getString(R.string.apply_people_bar_title);
            actionBar.setRightVisible(false);
        } else {
            addUserLayout.setVisibility(View.VISIBLE);
            emptyView.setText(getString(R.string.meeting_people_manage_empty_describe));
            barTitle = getResources().getString(R.string.invite_people_bar_title);
            actionBar.setRightVisible(true);
        }
        actionBar.setLeftVisible(true);
        // Only member mode builds the adapter and shows cached members here. It also gives admins
        // the kick label on the right action.
        if (!applyMode) {
            if (forum.getJoinStatus() == 1) {
                actionBar.setRightText(R.string.kicking_title);

            }
            members = forum.getMembers();

            memberAdapter = new InvitePeopleAdapter(InvitePeopleManageActivity.this);
            memberListView.setAdapter(memberAdapter);
            if (members != null) {
                memberAdapter.setUsers(members);
            }
            actionBar.setTitle(barTitle + StringUtil.doPeopleStr(forum.getMemberCount(), forum.getLimit()));
        }

        // Runs in both modes after the views are set up.
        executeTask(new LoadPeopleTask(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
