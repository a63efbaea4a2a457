/*
 * Lets the user fill in or edit a meeting's place, time, people limit, tags, privacy and voice
 * note, and submits only when something differs from the starting forum. applyForumInfo reads the
 * forum from the intent and fills the views, and originalForum keeps the first forum as the
 * baseline for the is...Changed checks. The place, time and tag pickers are opened for a result
 * with codes 13, 14 and 15, and onActivityResult branches on the result code they set. A voice
 * note is recorded by holding the recorder button, which onTouchEvent tracks with recordState 1
 * for idle and 2 for recording.
 */
package com.dalvinix.core.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dialog.LimitPickerDialog;
import com.baidu.mapapi.model.LatLng;
import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.media.PlaybackProgressView;
import com.dalvinix.core.media.VoicePlayer2;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.WishTime;
import com.dalvinix.core.utils.Config;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.SoundMeter;
import com.dalvinix.core.utils.StringUtil;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.utils.VoicePlayer;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.ElasticityScrollView;
import com.dalvinix.core.view.Switch;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

/** 补充约见信息 **/
public class MeetingSupplementActivity extends BaseActivity implements View.OnClickListener {

	private ActionBar actionBar;
	TextView timeText;
	private RelativeLayout timeLayout;
	private RelativeLayout locationLayout;
	
	/**
	 * Set only by the privacy switch listener: 1 when it is on, 0 when it is off. It starts at 0.
	 */
	int permissionValue;
	SoundMeter soundMeter;
	private Switch privacySwitch;
	TextView recorderButton;
	private RelativeLayout peopleSumLayout;
	LinearLayout recorderPopup;
	private LinearLayout proceedRecorderLayout, cancelRecorderLayout;
	private RelativeLayout recorderLoadingLayout, supplementVoiceLayout;
	private RelativeLayout voicePlayLayout;
	private Button submitButton;
	
	/**
	 * Starts at 10 and is replaced by the forum's limit in applyForumInfo.
	 */
	int peopleLimit = 10;
	private TextView locationTitleText, locationText;

	/**
	 * 1 means idle and 2 means a recording is running. onTouchEvent only starts from 1 and only
	 * stops from 2.
	 */
	private int recordState = 1;
	private long recordStartTime, recordEndTime;
	long timeMillis;
	private Chronometer recorderChronometer;
	
	/**
	 * Set to true by any time result, so isTimeChanged reports a change even when the chosen
	 * timeId equals the original.
	 */
	private boolean timeChanged;
	/**
	 * forum is the forum being edited. originalForum is the first forum received and is never
	 * replaced afterwards.
	 */
	Forum forum, originalForum;

	TextView peopleCountText;
	private LinearLayout labelLayout;
	TextView labelText;
	
	TextView voiceDuration;
	/**
	 * Built from the recording start time in milliseconds plus ".amr", and stored in
	 * Config.VOICE_FILE_CACHE_DIR.
	 */
	String voiceFileName;
	/**
	 * Holds the local file of a new recording, or the path built from the forum's stored speech.
	 * It is null when there is no voice.
	 */
	String speechPath;
	LatLng geoPoint;
	/**
	 * -1 and -2 mark custom times. Integer.MAX_VALUE is only used inside onActivityResult, to mean
	 * that no named time has matched yet.
	 */
	int timeId;
	ElasticityScrollView scrollView;
	private ImageView voicePlayButton;
	private ImageButton voiceDeleteButton;
	private PlaybackProgressView playbackProgressView;
	ProgressBar voiceProgressBar;
	private ProgressBar voiceLoadingProgressBar;
	
	static void deleteRemoteVoice(MeetingSupplementActivity activity) {
		// Runs the task that cancels the speech stored on the server for this forum.
		activity.executeTask(new MeetingSupplementCancelSpeechTask(activity));
	}
	
	/**
	 * Passes the forum as JSON, its id and an open_friend flag. Nothing happens while forum is
	 * null.
	 */
	final void openMeetingInfo() {
		if (forum != null) {
			Bundle args = new Bundle();
			args.putBoolean("open_friend", true);
			args.putString("forumId", forum.getId());
			args.putString("forum", Utils.json(forum));
			SysApplication.startActivity(context, MeetingInfoActivity.class, true, args);
		}
	}
	
	// 通过反射修改对话框的 mShowing 标记，控制按钮点击后对话框是否关闭
	static void setDialogShowing(DialogInterface dialog, boolean showing) {
		try {
			// Looks up mShowing two superclasses above the dialog's runtime class. Any failure to
			// find or set the field is printed and ignored, and the dialog keeps its normal
			// behaviour.
			Field showingField = dialog.getClass().getSuperclass().getSuperclass().getDeclaredField("mShowing");
			showingField.setAccessible(true);
			showingField.set(dialog, showing);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	String locationName;
	boolean recordPending, recordEnabled;
	private boolean permissionOn;
	/**
	 * Called from both onCreate and onNewIntent. With a null intent, the flags and forum from the
	 * previous call stay in place.
	 */
	private void applyForumInfo(Intent intent) {
		if (intent != null) {
			forumInfoTag = intent.getBooleanExtra("forum_info_tag", false);
			forumVisibility = intent.getBooleanExtra("forum_visibility", false);
			forum = Utils.parse(intent.getStringExtra("forum"), Forum.class);
		}
		
		// Opened from forum info, a voice the forum holds counts as stored remotely, and the label
		// row shows. Otherwise the right button opens the meeting info.
		if (forumInfoTag) {
			speechExists = true;
			actionBar.setLeftVisible(true);
			labelLayout.setVisibility(View.VISIBLE);
		} else {
			actionBar.setRightVisible(true);
			actionBar.setRightText(getString(R.string.pass_describe));
			actionBar.setRightClickListener(new ActionBar.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					openMeetingInfo();
				}
			});
		}
		
		// Only the first forum becomes the baseline, so a later intent does not hide edits already
		// made.
		if (originalForum == null) originalForum = forum;
		// forum must be non-null from here on. Every line below reads from it.
		if (!TextUtils.isEmpty(forum.getSpeech())) {
			speechExists = true;
			speechPath = Tool.getSpeechPath(forum.getId(), forum.getSpeech());
			setVoiceVisible(true);
			// The duration is shown with a trailing apostrophe, for example 12 becomes "12'".
			voiceDuration.setText(forum.getSpeechDuration() + "'");
		} else {
			supplementVoiceLayout.setVisibility(View.GONE);
		}
		
		// Wishes whose parent id is "4" use the travel wording for the place title.
		if ("4".equals(WishCache.getInstance().getWish(forum.getWishId()).getPid())) {
			locationTitleText.setText(getString(R.string.meeting_travel_location_title));
		} else {
			locationTitleText.setText(getString(R.string.meeting_location_title));
		}
		
		timeId = forum.getTimeId();
		locationName = forum.getGatherPlace();
		// Any nonzero permission value turns the privacy switch on.
		permissionOn = forum.getPermission() != 0;
		privacySwitch.setChecked(permissionOn);

		peopleLimit = forum.getLimit();
		if (!Tool.isEmpty(String.valueOf(forum.getLimit()))) peopleLimit = forum.getLimit();
		peopleCountText.setText(peopleLimit + "");
		// An empty place or time shows the not_available text instead of a blank.
		locationText.setText(Tool.isEmpty(locationName) ? getString(R.string.not_available) : locationName);
		timeText.setText(Tool.isEmpty(forum.getGatherTime()) ? getString(R.string.not_available) : forum.getGatherTime());
		labelText.setText(forum.getTags());
	}

	/**
	 * The voice row and the recorder button are never shown together.
	 */
	final void setVoiceVisible(boolean visible) {
		supplementVoiceLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		recorderButton.setVisibility(visible ? View.GONE : View.VISIBLE);
		voiceProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	// 自定义日期（-2）或截止日期（-1）
	static boolean isCustomTimeId(int timeId) {
		return timeId == -1 || timeId == -2;
	}

	/**
	 * Returns whether path named a regular file, not whether delete succeeded. A missing file
	 * returns false and nothing is deleted.
	 */
	static boolean deleteVoiceFile(String path) {
		File file = new File(path);
		boolean deleted;
		if (!file.isFile()) {
			deleted = false;
		} else {
			file.delete();
			deleted = true;
		}
		return deleted;
	}

	final boolean isLimitChanged() {
		return originalForum.getLimit() != peopleLimit;
	}
	
	final boolean isTimeChanged() {
		// True when the id differs from the original or when any time result has arrived.
		return originalForum.getTimeId() != timeId || timeChanged;
	}
	
	final boolean isTagsChanged() {
		// Null tags compare as empty text, and a null gather place compares as unset.
		return !TextUtils.equals(originalForum.getTags() == null ? "" : originalForum.getTags(), labelText.getText().toString());
	}
	
	final boolean isPlaceChanged() {
		// TextUtils.equals treats two nulls as equal, so a place that stays unset is not a change.
		return !TextUtils.equals(originalForum.getGatherPlace(), locationName);
	}
	
	final boolean isPermissionChanged() {
		// permissionValue is only set by the switch, so it stays 0 until the user toggles the
		// switch.
		return originalForum.getPermission() != permissionValue;
	}
	
	final boolean hasNewSpeech() {
		// Any non-null path without "http:" counts as a newly recorded voice.
		return speechPath != null && !speechPath.contains("http:");
	}
	
	@Override
	protected final void initViews() {
		// Both action bar buttons start hidden, and applyForumInfo later shows one of them
		// depending on forumInfoTag.
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle(getString(R.string.meeting_supplement_title));
		actionBar.setLeftVisible(false);
		actionBar.setRightVisible(false);
		actionBar.setLeftClickListener(new ActionBar.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent intent) {
		super.onActivityResult(reqCode, resCode, intent);
		// The branch is chosen by the result code each picker sets, not by the request code.
		// MeetingTimeChangeActivity, for example, always sets 14.
		if (resCode == 13) {// LOCATION
			if (intent != null) {
				// The picker sends the coordinates as JSON. The shown address also becomes
				// locationName, which isPlaceChanged compares.
				geoPoint = Utils.parse(intent.getStringExtra("geoPoint"), LatLng.class);
				locationText.setText(intent.getStringExtra("address"));
				locationName = locationText.getText().toString();
			}
		} else if (resCode == 14) {// TIME
			// A marker meaning that no named time has matched yet.
			timeId = Integer.MAX_VALUE;
			String timeName = intent.getStringExtra("time");
			boolean dateChoice = intent.getBooleanExtra("mode", false);
			
			WishCache.getInstance();
			// If the name matches a cached wish time, that time's id and its own name are used.
			WishTime wishTime = WishCache.findWishTimeByName(timeName);
			if (wishTime != null) {
				timeId = Integer.parseInt(wishTime.getTimeId());
				timeName = wishTime.getTimeName();
			}
			
			// When nothing matched, timeName must be a string of milliseconds. Any other text
			// makes parseLong throw.
			if (timeId == Integer.MAX_VALUE) {
				timeMillis = Long.parseLong(timeName);
				// "mode" true is a picked date, stored as -2. Otherwise it is a deadline, stored
				// as -1 and shown as the previous calendar day in yyyy.MM.dd. Date rolls back
				// across the start of a month.
				if (dateChoice) {
					timeId = -2;
					timeText.setText("" + StringUtil.getDate(new Date(timeMillis)));
				} else {
					timeId = -1;
					Date timeDate = new Date(timeMillis);
					timeDate.setDate(timeDate.getDate() - 1);
					timeText.setText("" + StringUtil.getDate(timeDate, "yyyy.MM.dd"));
				}
			} else {
				timeText.setText(timeName);
			}
			timeChanged = true;
		} else if (resCode == 15) {// LABEL
			// This local variable shadows the field, so the field is reached through
			// this.labelText.
			String labelText = intent.getStringExtra("label");
			this.labelText.setText(labelText);
		}
	}

	@Override
	public void onClick(View view) {
		Bundle args = new Bundle();
		switch (view.getId()) {
		case R.id.meeting_info_label_layout:
			args.putString("wish_id", forum.getWishId());
			args.putString("tags", labelText.getText().toString());
			// Sends the current tags, and the result comes back with code 15.
			SysApplication.startActivityForResult(context, MeetingLabelCharmActivity.class, 15, args, null);
			break;
		case R.id.meeting_voice_play_layout:
			// A stored forum voice plays through VoicePlayer2, and the selected state of the play
			// button chooses between pause and play.
			if (speechExists && !Tool.isEmpty(forum.getSpeech())) {
				if (voicePlayButton.isSelected()) {
					VoicePlayer2.getInstance(context).pause();
				} else {
					VoicePlayer2.getInstance(context).play(
							Tool.getSpeechPath(forum.getId(), forum.getSpeech()), playbackProgressView);
				}
			} else {
				// For a local recording, voiceState 3 restarts, 1 pauses, and any other value
				// plays the cache file from the start.
				if (voiceState == 3) {
					voiceState = VoicePlayer.create(context).reStart();
   	                voicePlayButton.setBackgroundResource(R.drawable.ic_meeting_nearby_voice_pause_bg);
				} else if (voiceState == 1) {
					voiceState = VoicePlayer.create(context).pause();
					voicePlayButton.setBackgroundResource(R.drawable.ic_meeting_nearby_voice_play_bg);
				} else {
					voiceState = VoicePlayer.create(context).play(context, Config.VOICE_FILE_CACHE_DIR + voiceFileName, handler, voicePlayButton);
				}
				// The progress maximum is the player duration times 2000, for example 3000 becomes
				// 6000000.
				voiceProgressBar.setMax(VoicePlayer.create(context).getMediaPlayer().getDuration() * 2000);
			}
			break;
			
		case R.id.voice_delete_button:
			// After the user confirms, a stored voice is removed through the remote task. A local
			// recording has its file deleted and the recorder button comes back.
			DialogHelper.showConfirmDialog(context, "确认删除录音文件?", new DialogCallback() {
				
				@Override
				public void onCallback(Object obj, Bundle args) {
					if (args != null && args.getBoolean("callback_confirm")) {
						if (speechExists && !Tool.isEmpty(forum.getSpeech())) {
							deleteRemoteVoice(MeetingSupplementActivity.this);
						} else {
							if (speechPath != null) {
								deleteVoiceFile(speechPath);
							}
							speechPath = null;
							setVoiceVisible(false);
						}
					}
				}
			});
			break;
			
		case R.id.location_layout:
			args.putString("wish_id", forum.getWishId());
			SysApplication.startActivityForResult(context, MeetingLocationActivity.class, 13, args, null);
			break;
		case R.id.time_layout:
			args.putString("wish_id", forum.getWishId());
			SysApplication.startActivityForResult(context, MeetingTimeChangeActivity.class, 14, args, null);
			break;
		case R.id.people_sum_layout:
			// The picker opens at the current limit. Choosing a value updates the count and sends
			// message 3 to the handler.
			new LimitPickerDialog(context, "请选择人数限制", 
					new LimitPickerDialog.OnDateSetListener() {
						
						@Override
						public void onDateSet(int num) {
							peopleLimit = num;
							peopleCountText.setText(peopleLimit+"");
							if (handler != null)
							handler.sendEmptyMessage(3);
						}
					},peopleLimit).show();
			break;
		case R.id.meeting_supplement:
			// Submits only when at least one field differs. With no changes it closes when opened
			// from forum info, and otherwise opens the meeting info.
			if (isLimitChanged() || isTimeChanged() || isTagsChanged() || isPlaceChanged() || isPermissionChanged() || hasNewSpeech()) {
				executeHttpTask(new HttpAsyncTask(context, new MeetingSupplementSubmitTask(MeetingSupplementActivity.this)));
			} else {
				if (forumInfoTag) {
					finish();
				} else {
					openMeetingInfo();
				}
			}
			break;
		}
	}

	/**
	 * forumInfoTag is true when the screen was opened from forum info. speechExists is true when
	 * the voice is stored on the forum rather than recorded here.
	 */
	boolean forumInfoTag, forumVisibility;
	boolean speechExists = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_supplement_layout);
		context = this;
		
		Intent intent = getIntent();
		timeText = (TextView) findViewById(R.id.tv_time);
		labelText = (TextView) findViewById(R.id.tag_hint);
		locationText = (TextView) findViewById(R.id.tv_location);
		privacySwitch = (Switch) findViewById(R.id.privacy_swith);
		recorderButton = (TextView) findViewById(R.id.meeting_recorder_button);
		peopleCountText = (TextView) findViewById(R.id.meeting_people_sum);
		locationTitleText = (TextView) findViewById(R.id.location_title);
		proceedRecorderLayout = (LinearLayout) findViewById(R.id.layout_recorder_proceed);
		cancelRecorderLayout = (LinearLayout) findViewById(R.id.layout_cancel_recorder);
		recorderPopup = (LinearLayout) findViewById(R.id.recorder_popup);
		recorderLoadingLayout = (RelativeLayout) findViewById(R.id.voice_recorder_hint_loading);
		peopleSumLayout = (RelativeLayout) findViewById(R.id.people_sum_layout);
		timeLayout = (RelativeLayout) findViewById(R.id.time_layout);
		locationLayout = (RelativeLayout) findViewById(R.id.location_layout);
		recorderChronometer = (Chronometer) findViewById(R.id.recorder_chronometer);
		supplementVoiceLayout = (RelativeLayout) findViewById(R.id.meeting_supplement_voice_layout);
		labelLayout = (LinearLayout) findViewById(R.id.meeting_info_label_layout);
		voicePlayLayout = (RelativeLayout) findViewById(R.id.meeting_voice_play_layout);
		voicePlayButton = (ImageView) findViewById(R.id.meeting_voice_play_button);
		voiceDeleteButton= (ImageButton)findViewById(R.id.voice_delete_button);// 錄音文件刪除按鈕
		voiceProgressBar = (ProgressBar) findViewById(R.id.voice_progressbar);
		voiceLoadingProgressBar = (ProgressBar) findViewById(R.id.voice_loading_progressbar);
		voiceDuration = (TextView) findViewById(R.id.voice_duration);
		scrollView = (ElasticityScrollView) findViewById(R.id.scrollView);
		submitButton = (Button) findViewById(R.id.meeting_supplement);
		initViews();
		
		timeLayout.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		/** 刪除錄音文件的按鈕 */
		voiceDeleteButton.setOnClickListener(this);
		
		
		peopleSumLayout.setOnClickListener(this);
		labelLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		voicePlayLayout.setOnClickListener(this);
		
		// Returning false leaves the touch unhandled here, so it reaches onTouchEvent. The flag
		// set on press enables recording there and locks scrolling.
		recorderButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					recordEnabled = true;
					scrollView.setScrollLocked(recordEnabled);
				}
				return false;
			}
		});
		
		soundMeter = new SoundMeter(context);
		privacySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        @Override
	        public void onCheckedChanged(CompoundButton obj, boolean value) {
	        	permissionOn = value;
	        	if (permissionOn) {
	        		permissionValue = 1;
	        	} else {
	        		permissionValue = 0;
	        	}
	        }
	    });
		
		// This must be built before applyForumInfo, which can show the voice row.
		playbackProgressView = new PlaybackProgressView(voiceProgressBar, voiceLoadingProgressBar, voicePlayButton);
		// This runs last because it writes into most of the views found above.
		applyForumInfo(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		applyForumInfo(intent);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Recording logic only runs while the recorder button is shown and a press has started on
		// it.
		LogUtils.e("TAG", "onTouchEvent " + recorderButton.isShown() + " - " + recordEnabled);
		if (recorderButton.isShown() && recordEnabled) {
			int[] location = new int[2];
			recorderButton.getLocationInWindow(location);
			int buttonY = location[1];
			int buttonX = location[0];

			int[] popup = new int[2];
			cancelRecorderLayout.getLocationInWindow(popup);

			// Without external storage, the touch is refused and nothing is recorded.
			if (!Environment.getExternalStorageDirectory().exists()) {
				ToastUtils.show(this, "No SDCard");
				return false;
			}

			if (event.getAction() == MotionEvent.ACTION_DOWN && recordState == 1) {
				// A press while the popup is still shown is only marked as pending, and no new
				// recording starts.
				if (recorderPopup.isShown()) {
					recordPending = true;
					return false;
				}
				
				recorderButton.setBackgroundResource(R.drawable.meeting_recorder_button_press);

				// Recording starts only when the touch lies below and to the right of the button's
				// top-left corner in window coordinates.
				if (event.getY() > buttonY && event.getX() > buttonX) {// 判断手势按下的位置
					recorderPopup.setVisibility(View.VISIBLE);
					proceedRecorderLayout.setVisibility(View.VISIBLE);
					recorderLoadingLayout.setVisibility(View.GONE);
					cancelRecorderLayout.setVisibility(View.GONE);

					recordStartTime = System.currentTimeMillis();
					voiceFileName = Long.toString(recordStartTime) + ".amr";
					String sdcardPath = Config.VOICE_FILE_CACHE_DIR + voiceFileName;
					soundMeter.start(sdcardPath);
					// The base is set 1 s back, so the chronometer shows one second at once.
					recorderChronometer.setBase(SystemClock.elapsedRealtime() - 1 * 1000); // 初始从1秒开始.
					recorderChronometer.start();
					recordState = 2;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP && recordState == 2) {
				recorderButton.setBackgroundResource(R.drawable.meeting_recorder_button_normal);
				
				recordEnabled = false;
				scrollView.setScrollLocked(recordEnabled);
				// Releasing above the top of the button cancels the recording: it stops and its
				// file is deleted.
				if (event.getY() < buttonY) {// 判断手势释放位置是否是取消录音位置
					recorderPopup.setVisibility(View.GONE);
					cancelRecorderLayout.setVisibility(View.GONE);
					recordState = 1;
					soundMeter.stop();
					recorderButton.setEnabled(true);
					File oldFile = new File(Config.VOICE_FILE_CACHE_DIR + voiceFileName);
					if (oldFile.exists()) {
						oldFile.delete();
					}
				} else {
					recorderLoadingLayout.setVisibility(View.GONE);
					recordEndTime = System.currentTimeMillis();
					recordState = 1;
					int recordDuration = (int) (recordEndTime - recordStartTime);
					// Recordings under 1.5 s are thrown away after 1 s.
					if (recordDuration < 1500) {
						proceedRecorderLayout.setVisibility(View.GONE);
						cancelRecorderLayout.setVisibility(View.GONE);
						recorderLoadingLayout.setVisibility(View.VISIBLE);
						handler.postDelayed(new MeetingSupplementStopVoiceRunnable(this), 1000);
						return false;
					} else {
						String audioPath = Config.VOICE_FILE_CACHE_DIR + voiceFileName;
						recordPending = false;
						recordEnabled = false;
						scrollView.setScrollLocked(recordEnabled);
						if (soundMeter.getRecorder() != null) {
							// Integer division of stop()'s value by 1000, plus 1. For example,
							// 4300 gives 5.
							long recordSeconds = soundMeter.stop() / 1000 + 1;
							File dumpFile = new File(audioPath);
							// The voice row appears only if the recorder left a file at the path.
							if (dumpFile.isFile()) {
								speechPath = audioPath;
								setVoiceVisible(true);
								voiceDuration.setText(recordSeconds + "'");
							}
						}
						recorderPopup.setVisibility(View.GONE);
					}
				}
			}
			
			// After the event is handled, the popup shows the cancel hint while the finger is
			// above the button and the proceed hint otherwise. A pending press over a shown popup
			// changes neither.
			if (recorderPopup.isShown() && recordPending) {
			} else if (event.getY() < buttonY) {
				cancelRecorderLayout.setVisibility(View.VISIBLE);
				proceedRecorderLayout.setVisibility(View.GONE);
			} else {
				cancelRecorderLayout.setVisibility(View.GONE);
				proceedRecorderLayout.setVisibility(View.VISIBLE);
			}
		}
		
		return super.onTouchEvent(event);
	}

	private Handler handler = new MeetingSupplementHandler(this);
	/**
	 * Starts at 0, so the first tap on a local recording plays it from the start.
	 */
	int voiceState = 0;
}
