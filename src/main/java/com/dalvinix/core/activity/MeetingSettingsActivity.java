/*
 * Shows the meeting settings of the forum named by the "forumId" extra, looked up in UserSession.
 * The three switches are set from the forum's settings, and sections are hidden according to join
 * status. Only after that is a single shared check listener attached. Static helpers start the
 * network quit task through executeHttpTask and run the save task directly.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.Switch;

public class MeetingSettingsActivity extends BaseActivity {

	private ActionBar actionBar;
	private TextView cancelForumText;
	private LinearLayout anonymousLayout;
	
	private RelativeLayout applySwitchLayout;
	private TextView applyMessageDescribe;
	
	Forum forum;
	Switch privateSwitch,messageSwitch,applySwitch;
	Context context;
	JSONData jsonData;

	/**
	 * One listener serves all three switches, so it tells them apart by the view it receives.
	 */
	private CompoundButton.OnCheckedChangeListener checkListener = new MeetingSettingsCheckedListener(this);

	static void sendSettingsRequest(MeetingSettingsActivity activity) {
		activity.executeHttpTask(new HttpAsyncTask(activity.context, new MeetingSettingsQuitTask(activity)));
	}

	static void startBackgroundTask(MeetingSettingsActivity activity) {
		new MeetingSettingsSaveTask(activity).execute(new Void[0]);
	}

	@Override
	protected final void initViews() {
		actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.setTitle(getResources().getString(R.string.meeting_settings));
		actionBar.setLeftVisible(true);
		actionBar.setLeftClickListener(new MeetingSettingsBackClick(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
        setContentView(R.layout.meeting_settings_layout);
		String forumId = getIntent().getStringExtra("forumId");
		if(forumId != null){
			UserSession.getInstance();
			forum = UserSession.getForum(forumId);
		}
		privateSwitch = (Switch) findViewById(R.id.private_switch);
		messageSwitch = (Switch) findViewById(R.id.message_switch);
		applySwitch = (Switch) findViewById(R.id.apply_switch);
		cancelForumText = (TextView)findViewById(R.id.cancel_forum);
		privateSwitch.setChecked(forum.getSetting().isPrivateJoin());
		// Both of these switches show the inverse: checked means isMessageOn or isApplyOn is
		// false.
		messageSwitch.setChecked(!forum.getSetting().isMessageOn());
		applySwitch.setChecked(!forum.getSetting().isApplyOn());
		
		applySwitchLayout = (RelativeLayout)findViewById(R.id.apply_switch_layout);
		applyMessageDescribe = (TextView)findViewById(R.id.apply_message_describe);
		anonymousLayout = (LinearLayout)findViewById(R.id.anonymous_layout);
		
		// Join status 2 hides the apply controls and changes the cancel text to the exit-meeting
		// wording. Status 1 hides the anonymous section instead.
		if(2 == forum.getJoinStatus()){
			applySwitchLayout.setVisibility(View.GONE);
			applyMessageDescribe.setVisibility(View.GONE);
			cancelForumText.setText(getString(R.string.meeting_exit_meeting));
		}
		if(1 == forum.getJoinStatus()){
			anonymousLayout.setVisibility(View.GONE);
		}
		
		// Listeners are attached after the initial setChecked calls, so loading the saved values
		// triggers no change callbacks.
		privateSwitch.setOnCheckedChangeListener(checkListener);
		messageSwitch.setOnCheckedChangeListener(checkListener);
		applySwitch.setOnCheckedChangeListener(checkListener);
		
		cancelForumText.setOnClickListener(new MeetingSettingsExitClick(this));
		initViews();
	}

}
