/*
 * Shows one forum's details and the actions open to the current user. onCreate reads the forum id
 * and options from the intent and keeps whichever of the intent's forum JSON and the UserSession
 * copy has the newer mtime. It renders that forum at once through refreshView, then starts
 * ForumUpdateTask with a MeetingInfoHandler. It also registers a receiver for apply and edit
 * broadcasts and unregisters it in onDestroy. refreshView maps joinStatus to the state button and
 * to which sections are shown. onClick routes taps by view id, mostly opening other activities
 * with the forum as JSON. updateMembers fills the avatar grid.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.media.PlaybackProgressView;
import com.dalvinix.core.media.VoicePlayer2;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.im.messaging.ServerTimeManager;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.task.ForumUpdateTask;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.PhotoUtils;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.ArrowTextViewLayout;
import com.dalvinix.core.view.DisallowTouchGradview;
import com.dalvinix.core.view.Switch;

import java.util.ArrayList;
import java.util.List;

public class MeetingInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView relationText;
    private TextView wishContent;
    private TextView conveneText;
    private TextView locationTitle;
	private ImageView userHead;
    private ImageView meetingPic;
    private ImageView conveneIcon;
    private ImageView voicePlayButton;
	private ImageView labelTagIcon;
    private TextView voiceLength;
    private RelativeLayout voicePlayLayout;
    private LinearLayout photosLayout;
	private RelativeLayout picLayout;
    private PlaybackProgressView voicePlayer;
    private TextView labelText;
    private RelativeLayout labelTagLayout;
    private ProgressBar voiceProgressBar;
    private ProgressBar voiceLoadingProgressBar;
    private RelativeLayout locationLayout;
	/**
	 * Codes as handled here: 0 and 6 are not joined, 1 and 2 are joined, 3 disables the button, 4
	 * is set locally for an unaccepted invite, and 5 is treated like a deleted forum.
	 */
	int joinStatus = 0;
    private ArrowTextViewLayout locationView;
    private TextView timeText;
    private Button stateButton;
    ActionBar actionBar;
    Switch visibleSwitch;
    private DisallowTouchGradview userPhotoGallery;
    private MeetingInfoAvatarAdapter adapter;
	public int memberCount;
    String forumId;
    private RelativeLayout supplementLayout;
    private RelativeLayout settingsLayout;
	private TextView applyCountText;
	private RelativeLayout applyCountLayout;
	private RelativeLayout applyLayout;
	private TextView participantText;
	private TextView permissionText;
    private String from;
    private boolean accept;
    /**
     * Holds the last photo address loaded; refreshView compares against it so the photo reloads
     * only when the address changes, and the photo click passes it to ImageDisplayActivity.
     */
    private String picAddress = "0";
    private User organizer;
    private MeetingInfoReceiver receiver = null;
    Forum forum;
	private Wish wish;
	private boolean openFriend = false;
	/**
	 * Ensures the deleted-forum dialog appears at most once per activity instance, even though
	 * refreshView can run many times.
	 */
	private boolean hintShown = false;
	/**
	 * Recomputed on every refreshView call from the server clock, not the device clock.
	 */
	boolean deadlinePassed = false;
    @Override
    public void onClick(View v) {
    	// Taps that arrive before any forum has been loaded are ignored for every view.
    	if(forum == null){
    		return;
    	}
    	Bundle bundle = new Bundle();
        switch (v.getId()) {
             case R.id.nearby_convene_icon:
                SysApplication.startActivity(context, MeetingConveneInfoActivity.class, bundle);
             	break;
            case R.id.meeting_meeting_pic:
            	if(!Tool.isEmpty(picAddress)) {
            		bundle.putString("uri", picAddress);
            		SysApplication.startActivity(context, ImageDisplayActivity.class, bundle);
            	}
            	break;
            case R.id.meeting_voice_play_layout:
            	// The play button's selected state chooses between pausing and playing; play
            	// receives voicePlayer, the progress view built around that button.
            	if(voicePlayButton.isSelected()) {
                    VoicePlayer2.getInstance(context).pause();
            	}else {
                    VoicePlayer2.getInstance(context).play(Tool.getSpeechPath(forumId, forum.getSpeech()), voicePlayer);
            	}
                break;
            case R.id.location_layout:

            	if(!Tool.isEmpty(forum.getGatherPlace())) {
            		bundle.putString("forum", Utils.json(forum));
            		SysApplication.startActivity(context, LocationDisplayActivity.class, bundle);
            	}
            	break;
            case R.id.meeting_photos_layout:
            	// For a deleted forum, no member management screen is opened.
            	if(forum.isDel()) {
            		return;
            	}
        		bundle.putString("forum", Utils.json(forum));
        		SysApplication.startActivity(context, InvitePeopleManageActivity.class, bundle);
            	break;
            case R.id.user_head:
            	bundle.putString("userId", organizer.getUid());
        		bundle.putString("user", Utils.json(organizer));
        		SysApplication.startActivity(context, UserInfoActivity.class, bundle);
            	break;
            case R.id.meeting_apply_layout:
        		bundle.putString("forum", Utils.json(forum));
        		bundle.putBoolean("apply", true);
        		SysApplication.startActivity(context, InvitePeopleManageActivity.class, bundle);
            	break;
            case R.id.meeting_supplement_layout:
            	if(forum != null) {
            		bundle.putString("forum", Utils.json(forum));
            		bundle.putBoolean("forum_info_tag", true);
            		SysApplication.startActivity(context, MeetingSupplementActivity.class, bundle);
				}
            	break;
            case R.id.meeting_settings_layout:

            	bundle.putString("forumId", forum.getId());
            	SysApplication.startActivity(MeetingInfoActivity.this, MeetingSettingsActivity.class, bundle);
            	break;
            case R.id.meeting_state_text:
            	// Uses the possibly overridden joinStatus, so an unaccepted invite (4) takes the
            	// join path. A full forum only gets a confirm dialog; otherwise MeetingJoinTask
            	// runs. A joined user (1 or 2) instead opens the group chat built from this forum,
            	// with the status passed as joinType.
            	if(!isJoinedStatus(joinStatus)) {
            		if(forum.isFull())
            		{
            			DialogHelper.showConfirmDialog(context, getString(R.string.meeting_broadcast_admin_describe),new MeetingInfoChatConfirmBack(this));
            			return;
            		}else {
            			executeTask(new MeetingJoinTask(this));
            		}
            		
            	}else {
            		
            		ChatGroup group = new ChatGroup(forum);
            		Bundle b = new Bundle();
            		b.putString("group", Utils.json(group));
            		b.putInt("joinType", joinStatus);
            		SysApplication.startActivity(context, GroupChatActivity.class, b);
            	}
			break;
			default:
				break;
        }
    }
    
    /**
     * The single test for "joined", used by the state button, the settings row and refreshView.
     */
    private static boolean isJoinedStatus(int joinStatus) {
    	return (joinStatus==1) || (joinStatus==2);
    }
    
    private void runDelayed(long i) {
		// Creates a Handler on the calling thread's looper and runs MeetingInfoMenuRunnable after
		// the given number of milliseconds.
		new Handler().postDelayed(new MeetingInfoMenuRunnable(this), i);
	}

	// Runs the request when a network is available, otherwise shows a hint
	void startHttpTask() {
		if(DeviceInfoUtils.isConnect(context)) {
			executeHttpTask(new HttpAsyncTask(context, new MeetingInfoVisibilityTask(this)));
		}else {
			ToastUtils.show(context, getString(R.string.net_none));
		}
	}

	/**
	 * Receives the result of the ForumUpdateTask started in onCreate.
	 */
	Handler handler = new MeetingInfoHandler(this);

	/**
	 * Attached to the switch only at the end of refreshView, after the switch's checked state has
	 * been set there.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new MeetingInfoCheckedListener(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_info_layout);
        relationText = (TextView)findViewById(R.id.tv_relation);
        wishContent = (TextView)findViewById(R.id.meeting_wish_content);
        locationTitle = (TextView)findViewById(R.id.location_title);
        labelText = (TextView)findViewById(R.id.meeting_label);
        userHead = (ImageView)findViewById(R.id.user_head);
        conveneIcon = (ImageView)findViewById(R.id.nearby_convene_icon);
        conveneText = (TextView)findViewById(R.id.meeting_convene_text);
        labelTagIcon = (ImageView) findViewById(R.id.label_tag_icon);
        picLayout = (RelativeLayout)findViewById(R.id.meeting_pic_layout);
        meetingPic = (ImageView)findViewById(R.id.meeting_meeting_pic);
        voicePlayLayout = (RelativeLayout)findViewById(R.id.meeting_voice_play_layout);
        voiceLength = (TextView)findViewById(R.id.meeting_voice_lenght);
        voicePlayButton = (ImageView)findViewById(R.id.meeting_voice_play_button);
        voiceProgressBar = (ProgressBar) findViewById(R.id.voice_progressbar);
        locationLayout = (RelativeLayout)findViewById(R.id.location_layout);
        supplementLayout = (RelativeLayout)findViewById(R.id.meeting_supplement_layout);
        photosLayout  = (LinearLayout)findViewById(R.id.meeting_photos_layout);
        applyCountLayout = (RelativeLayout)findViewById(R.id.apply_count_layout);
        applyCountText = (TextView)findViewById(R.id.tv_apply_count); 
        permissionText = (TextView) findViewById(R.id.tv_permission);
        visibleSwitch = (Switch) findViewById(R.id.nearby_convene_swith);
        userPhotoGallery = (DisallowTouchGradview)findViewById(R.id.user_photo_gallery);
        locationView = (ArrowTextViewLayout)findViewById(R.id.tv_location);
		participantText = (TextView)findViewById(R.id.tv_participant);
		timeText = (TextView)findViewById(R.id.tv_time);
        stateButton = (Button)findViewById(R.id.meeting_state_text);
        settingsLayout = (RelativeLayout)findViewById(R.id.meeting_settings_layout);
        voiceLoadingProgressBar = (ProgressBar) findViewById(R.id.voice_loading_progressbar);
        applyLayout = (RelativeLayout)findViewById(R.id.meeting_apply_layout);
        labelTagLayout = (RelativeLayout) findViewById(R.id.label_tag_layout);
        meetingPic.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        applyLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        supplementLayout.setOnClickListener(this);
        stateButton.setOnClickListener(this);
        conveneIcon.setOnClickListener(this);
        photosLayout.setOnClickListener(this);
        userPhotoGallery.setDisallowTouch(true);
        voicePlayLayout.setOnClickListener(this);
        userHead.setOnClickListener(this);
        voicePlayer = new PlaybackProgressView(voiceProgressBar,voiceLoadingProgressBar,voicePlayButton);
		// Sizes the picture area from the context before any photo is loaded into it.
		picLayout.setLayoutParams(Tool.getMeetingPicLayoutHeight(context,picLayout));
		// Must come before the intent handling, since it assigns actionBar, which is used below to
		// show progress.
		initViews();
		Intent intent = getIntent();
		if (intent != null) {
			forumId = intent.getExtras().getString("forumId");
			from = intent.getStringExtra("from");
			// Defaults to true, so only an intent that explicitly passes false can trigger the
			// status-4 override in refreshView.
			accept = intent.getBooleanExtra("accept", true);
			openFriend = intent.getBooleanExtra("open_friend", false);
			String fornJson = intent.getStringExtra("forum");
			if (fornJson != null) {
				forum = Utils.parse(fornJson, Forum.class);
			}
		}
		Forum f = UserSession.getInstance().getForum(forumId);
		// Prefers the session copy unless the intent copy is strictly newer. For example, intent
		// mtime 100 and session mtime 120 gives the session copy; equal values also give the
		// session copy; with no session copy, the intent forum stays.
		if ((null != f) && ((forum == null) || (f.getMtimeValue() >= forum.getMtimeValue()))) {
			forum = f;
		}
		if (openFriend) {
			// Runs MeetingInfoMenuRunnable 300 ms later when the intent asks for open_friend.
			runDelayed(300);
		}
		// Renders the cached forum straight away; the network result arrives later through the
		// handler.
		refreshView();

        if(DeviceInfoUtils.isConnect(context)) {

			// The progress indicator covers the update request, whose result is delivered to the
			// handler.
			actionBar.showProgress();
			ForumUpdateTask.create(handler).execute(new String[]{forumId});
		}else {
        	ToastUtils.show(context, getString(R.string.net_none));
        }
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        receiver = new MeetingInfoReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.APPLY_MESSAGE_UPDATE_ACTION");
        intentFilter.addAction("android.intent.action.MEETING_EDIT_ACTION");
        this.registerReceiver(receiver, intentFilter);
    }
    

    @Override
	protected void onDestroy() {
		super.onDestroy();
        userPhotoGallery.setDisallowTouch(false);
        unregisterReceiver(receiver);
		// The voice player is shared through getInstance, so playback is stopped explicitly when
		// leaving this screen.
		if(VoicePlayer2.getInstance(context).isPlaying()) {
			VoicePlayer2.getInstance(context).stop();
		}
    }

	@Override
	protected void onResume() {
		super.onResume();
	}

	final void refreshView() {
		// With no forum from the intent or the session, nothing is rendered until one arrives.
		if(forum == null) {

			return;
		}
		joinStatus = forum.getJoinStatus();
		// For example, from set, accept false and status 0 becomes 4, so the button reads as an
		// invite to accept. Statuses 1, 2 and 6 are never overridden.
		if ((from != null) && !accept
				&& ((joinStatus == 0) || (joinStatus == 3))) {
			// 没接受通知，特殊处理未接受
			joinStatus = 4;
		}
		// Status 5 has no case here, so the button keeps its previous state until the deleted
		// check below sets it.
		switch (joinStatus) {
		case 0:
		case 6: {
			stateButton.setEnabled(true);
			if (forum.getPermission() == 0) {
				stateButton.setText(R.string.join_forum_describe);
			} else {
				stateButton.setText(R.string.apply_join);
			}
		}
			break;
		case 1:
		case 2: {
			stateButton.setEnabled(true);
			stateButton.setText(getString(R.string.talk_in_party));
		}
			break;
		case 3: {
			stateButton.setEnabled(false);
			stateButton.setText(getString(R.string.already_join));
		}
			break;
		case 4: {
			stateButton.setEnabled(true);
			stateButton.setText(getString(R.string.accept_invite));
		}
			break;
		}
		// Runs after the switch so that a deleted forum, or status 5, always ends with a disabled
		// button and the one-time dialog.
		if ((forum != null && forum.isDel()) || (joinStatus == 5)) {
			stateButton.setEnabled(false);
			stateButton.setText(getString(R.string.meeting_delete));
			showInactiveDialog();
		}

		// Only status 1 shows the supplement row. The apply row appears only when permission is
		// non-zero, and the count badge appears only for a positive apply count.
		if (joinStatus == 1) {
			supplementLayout.setVisibility(View.VISIBLE);
			if (forum.getApplyCount() > 0) {
				applyCountLayout.setVisibility(View.VISIBLE);
				applyCountText.setText("" + forum.getApplyCount());
			} else {
				applyCountLayout.setVisibility(View.GONE);
			}
			applyLayout.setVisibility(forum.getPermission() == 0 ? View.GONE : View.VISIBLE);
		} else {
			supplementLayout.setVisibility(View.GONE);
			applyLayout.setVisibility(View.GONE);
		}
		if (isJoinedStatus(joinStatus) && !forum.isDel()) {
			settingsLayout.setVisibility(View.VISIBLE);
		} else {
			settingsLayout.setVisibility(View.GONE);
		}
		
		// The wish comes from WishCache by the forum's wishId; its pid selects the location title
		// text.
		wish = WishCache.getInstance().getWish(forum.getWishId());
		if ("4".equals(wish.getPid())) {
			locationTitle.setText(getString(R.string.meeting_travel_location_title));
		}else {
			locationTitle.setText(getString(R.string.meeting_location_title));
		}
		String address = Tool.getMeetingPicAddress(forum.getPictype(), forum.getWishId(), forum.getId(), forum.getWishpic());
		// A reload needs a changed address plus a non-empty picture name and picture type;
		// otherwise the photo already shown stays.
		if (!picAddress.equals(address)&&!TextUtils.isEmpty(forum.getWishpic())&&!TextUtils.isEmpty(forum.getPictype())) {
			picAddress = address;
        	PhotoUtils.showMeetingPhoto(6, meetingPic, picAddress, false, null);
		}
		wishContent.setText(forum.getSlogan());
		organizer = forum.getUser();
		// For example, wish name "Hiking", 3 members and limit 10 gives "( Hiking  3 / 10 )".
		participantText.setText("( " + wish.getName()+ "  " + forum.getMemberCount() + " / " + forum.getLimit() + " )");
		if (forum.getPermission() == 0) {
			permissionText.setText(R.string.public_meeting);
			permissionText.setTextColor(getResources().getColor(R.color.myborder));
		}else {
			permissionText.setText(R.string.need_apply);
			permissionText.setTextColor(getResources().getColor(R.color.meeting_need_apply_state_text_color));
		}
		relationText.setText(organizer.getRelation());
		// INVISIBLE rather than GONE keeps the layout space when the relation type is 0.
		relationText.setVisibility(organizer.getRelationType() == 0 ? View.INVISIBLE : View.VISIBLE);
		if(TextUtils.isEmpty(forum.getTags())) {
			labelTagIcon.setVisibility(View.GONE);
		}else {
			labelTagIcon.setVisibility(View.VISIBLE);
		}
		PhotoUtils.showHeadImage(organizer.getUid(), organizer.getAvatartime(), userHead);
		// Disabled here for an empty gather place, which matches the guard on the location tap in
		// onClick.
		if(Tool.isEmpty(forum.getGatherPlace())){
			locationLayout.setEnabled(false);
		}else {
			locationLayout.setEnabled(true);
		}
		locationView.setTitleAndArrow(forum.getGatherPlace(),getString(R.string.not_available));
		timeText.setText(Tool.isEmpty(forum.getGatherTime())?context.getString(R.string.not_available):forum.getGatherTime());
		wishContent.setText(forum.getTitle());
		if(!Tool.isEmpty(forum.getTags())) {
			labelTagLayout.setVisibility(View.VISIBLE);
			labelText.setText(forum.getTags());
		}else {
			labelTagLayout.setVisibility(View.GONE);
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wishContent.getLayoutParams();
		// With a voice clip, the text box uses the max height with top gravity and the voice row
		// is shown; without one, it uses the min height, centred, and the row is hidden.
		if(!TextUtils.isEmpty(forum.getSpeech())) {
			voicePlayLayout.setVisibility(View.VISIBLE);
			voiceLength.setText(forum.getSpeechDuration() + "\"");
			layoutParams.height = getResources().getDimensionPixelSize(R.dimen.auto_scroll_view_text_max_height);
			wishContent.setLayoutParams(layoutParams);
			wishContent.setGravity(Gravity.TOP | Gravity.CENTER);
			voiceProgressBar.setVisibility(View.VISIBLE);
		}else {
			layoutParams.height = getResources().getDimensionPixelSize(R.dimen.auto_scroll_view_text_min_height);
			wishContent.setLayoutParams(layoutParams);
			voicePlayLayout.setVisibility(View.GONE);
			wishContent.setGravity(Gravity.CENTER);
			voiceProgressBar.setVisibility(View.INVISIBLE);
		}
		// The deadline is a string of seconds compared with server time in seconds; for example,
		// deadline "1000" at server time 1001 gives true. An empty deadline never counts as
		// passed, and a non-numeric one would make parseLong throw.
		deadlinePassed = (!Tool.isEmpty(forum.getDeadline()) && (ServerTimeManager.getInstance().currentTimeSeconds()
				> Long.parseLong(forum.getDeadline())));
		// Checks the forum's raw status, not the local override; only status 1 gets the editable
		// switch. A passed deadline forces the switch off; otherwise it follows the visible flag
		// when that flag parses as a boolean.
		if(forum!=null&& forum.getJoinStatus()==1) {
			visibleSwitch.setVisibility(View.VISIBLE);
			conveneIcon.setVisibility(View.VISIBLE);
			conveneText.setVisibility(View.GONE);
			if (deadlinePassed) {
				visibleSwitch.setChecked(false);
			} else if (Tool.isBoolean(forum.getVisible())) {
				visibleSwitch.setChecked(Boolean.valueOf(forum.getVisible()));
			}
		}else {
			conveneIcon.setVisibility(View.GONE);
			conveneText.setVisibility(View.VISIBLE);
			visibleSwitch.setVisibility(View.GONE);

			// Others see a text label instead, and a passed deadline overrides whatever the
			// visible flag set.
			if (Tool.isBoolean(forum.getVisible())) {
				if(Boolean.valueOf(forum.getVisible())) {
					conveneText.setText("正在召集");
				}else {
					conveneText.setText("停止召集");
				}
			}
			if (deadlinePassed) {
				conveneText.setText("已经结束");
			}
		}
		visibleSwitch.setOnCheckedChangeListener(checkedListener);
		// If the shared player is already on this forum's clip, the progress view is reattached so
		// it follows playback that was started earlier.
		if (VoicePlayer2.getInstance(context).isCurrentUrl(Tool.getSpeechPath(forumId, forum.getSpeech()))) {
			VoicePlayer2.getInstance(context).addListener(voicePlayer);
		}
		updateMembers();
	}

	List<User> members = new ArrayList<User>();

	/**
	 * When the forum has no member list and members is empty, the list is padded with memberCount
	 * nulls as placeholders. For example, a count of 3 gives [null, null, null]. If the forum
	 * returns an empty list, the nulls go into that same list object. The adapter is created on
	 * the first call and only notified on later calls.
	 */
	public final void updateMembers() {
		if (forum.getMembers() != null) {
			members = forum.getMembers();
		}
		memberCount = forum.getMemberCount();
		if (members.isEmpty()){
			for(int i=0;i<memberCount;i++) {
				members.add(null);
			}
		}
		
		if (adapter == null) {
			adapter = new MeetingInfoAvatarAdapter(this, context);
			userPhotoGallery.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	protected final void initViews() {
		// Assigns actionBar, so it must run before anything in onCreate that uses the bar.
		actionBar = (ActionBar)findViewById(R.id.meeting_info_bar);
		actionBar.setTitle("活动详情");
		actionBar.setLeftText(R.string.btn_return);
		actionBar.setRightVisible(false);
		actionBar.showBroadcast();
		actionBar.setLeftClickListener(new MeetingInfoCloseListener(this));
		actionBar.setBroadcastClickListener(new MeetingInfoBackListener(this));
		actionBar.setTitleClickListener(new MeetingInfoIdClickListener(this));
	}
	
	final void showInactiveDialog() {
		// Skips the dialog once the activity is destroyed. The dialog cannot be cancelled, so it
		// closes only through MeetingInfoFinishConfirmBack.
		if (!isDestroyed()
				&& !hintShown) {
			hintShown = true;
			DialogHelper.showHintDialog(context, "活动已解散！", new MeetingInfoFinishConfirmBack(this)).setCancelable(false);
		}
	}
}
