/*
 * Base chat screen with a pull-to-refresh message list and an input bar that switches between
 * text, emoticon panel, plus menu and hold-to-record voice. Subclasses supply the partner user,
 * build typed messages in createMessage and return pages of history from loadHistory. Every
 * outgoing message goes through the static sendMessage to MessageManager. onCreate binds views and
 * listeners, registers eventListener with MessageDBOperator (onDestroy removes it) and fills the
 * list via loadMessages. Picker results become messages in onActivityResult, and voice recording
 * is a two-state machine in onTouchEvent keyed on recordState.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.dalvinix.core.R;
import com.dalvinix.core.adapter.PlusMenuAdapter;
import com.dalvinix.core.cache.EventCallback;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.im.messaging.MessageManager;
import com.dalvinix.core.im.messaging.NotificationHelper;
import com.dalvinix.core.im.service.IMCoreService;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.im.ChatCardMessage;
import com.dalvinix.core.model.im.ChatMapMessage;
import com.dalvinix.core.model.im.ChatMessage;
import com.dalvinix.core.model.im.ChatTextMessage;
import com.dalvinix.core.model.im.ChatUser;
import com.dalvinix.core.model.im.ChatVoiceMessage;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.utils.Config;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.SoundMeter;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.utils.VoicePlayer;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.EmoteInputView;
import com.dalvinix.core.view.EmoticonsEditText;
import com.dalvinix.core.view.OnLoadListener;
import com.dalvinix.core.view.PullListView;
import com.dalvinix.core.view.PullMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;

/**
 * Acts as its own TextWatcher to swap the send and audio buttons, its own click listener for every
 * editor button, and its own OnLoadListener for the list's pull header.
 */
public abstract class AChatActivity extends BaseActivity implements TextWatcher, View.OnClickListener, OnLoadListener {

	/**
	 * Set when recording starts to the start time in milliseconds followed by ".amr"; on release
	 * it is joined with Config.VOICE_FILE_CACHE_DIR again, either to send the file or to delete
	 * it.
	 */
	protected String voiceFileName;
	protected ChatMessageAdapter messageAdapter;
    protected ActionBar actionBar;
	protected PullListView chatList;
	protected LinearLayout editorLayout;
	protected RelativeLayout joinForumLayout;
	protected Button joinForumButton;
	protected EmoteInputView emoteInputView;
	protected ImageView plusButton;
	protected ImageView keyboardLeftButton;
	protected ImageView keyboardRightButton;
	protected ImageView emoteButton;
	protected TextView recorderAudioText;
	protected EmoticonsEditText editText;
	protected Button sendButton;
	protected ImageView audioButton;
	protected RelativeLayout plusLayoutBar; // 功能键集合
	protected LinearLayout proceedRecorderLayout; // 录音中
	protected LinearLayout cancelRecorderLayout; // 取消录音
	protected LinearLayout recorderPopup;
	protected RelativeLayout voiceHintLayout; // 语音太短
	protected Chronometer recorderChronometer;
	protected PlusMenuAdapter plusAdapter;
	protected GridView plusGridView = null;
	/**
	 * Built on the first tap of the heart item and reused on later taps, so its listener keeps the
	 * user passed when it was built.
	 */
	com.android.dialog.AlertDialog inviteDialog = null;

	protected String chatKey;
	protected String chatName;
	protected boolean hasMore = true;
	protected InputMethodManager inputMethodManager = null;

	protected SoundMeter soundMeter;
	protected long recordStartTime;
	protected long recordEndTime;
	/**
	 * ACTION_DOWN starts a recording only in state 1 and ACTION_UP is handled only in state 2, so
	 * a release with no matching press does nothing.
	 */
	protected int recordState = 1; // 1是录音完毕，2是正在录音；
	/**
	 * Set when a new press arrives while the recorder popup is still showing; while it is true and
	 * the popup is shown, the end of onTouchEvent stops switching the cancel and proceed layouts.
	 */
	protected boolean recordCancelled = false; // 将要取消语音
	/**
	 * The list the adapter shows: loadMessages replaces it and loadMoreHistory inserts older pages
	 * at its front.
	 */
	protected List<XMessage> messages = new ArrayList<XMessage>();
	protected int pageIndex = 0;
	protected List<Message> pendingMessages = new ArrayList<Message>();
	/**
	 * Runs the delayed LoadMoreRunnable after a pull and the delayed StopVoiceRunnable after a
	 * recording that is too short.
	 */
	protected Handler handler = new ChatMessageHandler(this);

	/**
	 * Request codes matched in onActivityResult; the location and card codes are also the ones
	 * used to launch those pickers in onPlusItemClick.
	 */
	private static final int GALLERY_RESULT_CODE = 0x6;
	private static final int CAMERA_RESULT_CODE = 0x7;

	private static final int MAP_RESULT_CODE = 0x4;
	private static final int USER_CARD_RESULT_CODE = 0x5;

	/**
	 * Passed to postDelayed as milliseconds, so StopVoiceRunnable runs one second after a
	 * recording shorter than 1500 ms.
	 */
	private static final int STOP_RECORDER_SECONDS = 1000;
	
    /**
     * Held in a field so that onDestroy removes from MessageDBOperator the same instance that
     * onCreate added.
     */
    private EventCallback eventListener = new AChatMessageListener(this);

	/**
	 * Read by the heart item of the plus menu; a null result shows a toast instead of the invite
	 * dialog.
	 */
	protected abstract User getChatUser();

    /**
     * 点击论坛栏时的回调，默认不处理
     */
    protected void onJoinForumClick() {
    }

    /**
     * Callers cast the result to the subclass for the type asked for (MAP to ChatMapMessage, CARD
     * to ChatCardMessage, TEXT to ChatTextMessage, VOICE to ChatVoiceMessage), so an
     * implementation must return that subclass or the cast throws ClassCastException.
     */
    protected abstract ChatMessage createMessage(MessageContentType contentType);

    /**
     * Loads page 0, replaces the list and scrolls to the last row; onCreate and onNewIntent both
     * call it, so a reused activity reloads too.
     */
    private void loadMessages() {
        messages = loadHistory(0);
        messageAdapter.setMessages(messages);
        chatList.setSelection(messages.size() - 1);
    }

    /**
     * Called with 0 for the first load and with the current message count when older history is
     * requested.
     */
    protected abstract List<XMessage> loadHistory(int pageIndex);

    protected abstract boolean canSendMessage(ChatMessage message);

    /**
     * Every send path in this class goes through here: text, voice, location and card.
     */
    protected static void sendMessage(ChatMessage message) {
        MessageManager.getInstance().sendMessage2(message);
    }

    // 把更早的历史消息加到列表前面，返回是否还有新加载的消息
    boolean loadMoreHistory() {
        // The offset is the number of messages already held; with 20 shown this calls
        // loadHistory(20), and the result goes in at index 0 so older messages appear above the
        // newer ones.
        List<XMessage> list = loadHistory(messages == null ? 0 : messages.size());
        messages.addAll(0, list);
        return list.size() > 0;
    }

    @Override
    public final void onRefresh(PullListView listView) {
        // Loading is deferred 500 ms through the handler to LoadMoreRunnable; the method is final,
        // so subclasses cannot replace this pull handling.
        handler.postDelayed(new LoadMoreRunnable(this), 500L);
    }

    SensorManager sensorManager;
    Sensor sensor;
    AudioManager audioManager;

    /**
     * onPause unregisters it, but only when sensorManager is non-null.
     */
    SensorEventListener sensorListener = new AChatSensorListener(this);

    /**
     * Hands the picker's result intent and its request code to ChatImageSendTask, which is run
     * through executeTask.
     */
    private void postResultTask(Intent intent, int requestCode) {
        executeTask(new ChatImageSendTask(this, requestCode, intent));
    }

    // 处理功能键集合中被点击的一项
    void onPlusItemClick(String item) {
        if (item.equals(getString(R.string.plus_picture))) {
            photoUri = Tool.intentToPhoto(this, 2);
            hidePlusBar();
        } else if (item.equals(getString(R.string.plus_camera))) {
            cameraUris = Tool.intentToCamera(this, 2);
            hidePlusBar();
        } else if (item.equals(getString(R.string.plus_location))) {
            startActivityForResult(new Intent(context, LocationChooseActivity.class), MAP_RESULT_CODE);
            hidePlusBar();
        } else if (item.equals(getString(R.string.plus_card))) {
            startActivityForResult(new Intent(context, FriendsChooseActivity.class), USER_CARD_RESULT_CODE);
            hidePlusBar();
        } else if (item.equals(getString(R.string.plus_heart))) {
            // The plus bar is hidden before the user check, so it closes even when the toast is
            // shown.
            hidePlusBar();
            User user = getChatUser();
            if (user == null) {
                ToastUtils.show(context, "暂时不能约TA");
            } else if (inviteDialog == null) {
                String[] items = {"邀请Ta参加活动", "为Ta发起活动"};
                inviteDialog = new com.android.dialog.DialogBuilder(context).setTitle("请选择").setItems(items, new InviteOrPublishDialogListener(this, user))
                        .show();
            } else {
                inviteDialog.show();
            }
        }
    }

    /**
     * Filled by the camera item; onActivityResult opens the path of its first URI to check that
     * the photo file has bytes.
     */
    List<Uri> cameraUris;
    Uri photoUri;

    protected abstract Context getContext();

    /**
     * Binds the current list to the adapter again and scrolls to the last row.
     */
    protected final void refreshMessages() {
        LogUtils.i(className, "refreshMessage");
        messageAdapter.setMessages(messages);
        chatList.setSelection(messages.size() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case MAP_RESULT_CODE: {
            if (data != null) {
                // The "LatLng" extra is JSON that Utils.parse turns into a LatLng; its latitude,
                // longitude and the "address" extra fill the map message, and a failed send only
                // shows a toast and prints the stack trace.
                String latlng = data.getStringExtra("LatLng");
                LatLng lastLatLng = Utils.parse(latlng, LatLng.class);
                String address = data.getStringExtra("address");
                ChatMapMessage chatMapMessage = (ChatMapMessage) createMessage(MessageContentType.MAP);
                chatMapMessage.setLatitude(lastLatLng.latitude);
                chatMapMessage.setLongitude(lastLatLng.longitude);
                chatMapMessage.setAddress(address);
                try {
                    sendMessage(chatMapMessage);
                } catch (Exception e) {
                    ToastUtils.show(context, "信息发送失败");
                    e.printStackTrace();
                }
            }
        }
            break;
        case USER_CARD_RESULT_CODE: {
            if (data != null) {
                // The "user" extra is JSON for a User, which is wrapped in a ChatUser to form the
                // card.
                String json = data.getStringExtra("user");
                User user = Utils.parse(json, User.class);
                ChatCardMessage chatCardMessage = (ChatCardMessage) createMessage(MessageContentType.CARD);
                chatCardMessage.setCardUser(new ChatUser(user));
                sendMessage(chatCardMessage);
            }
        }
            break;
        case GALLERY_RESULT_CODE:
            if (data != null) {
                // Only posted when the picker returned an intent.
                postResultTask(data, GALLERY_RESULT_CODE);
            }
            break;
        case CAMERA_RESULT_CODE:
            try {
                // The image is posted only if the file at the first camera URI has bytes
                // available; any exception, such as a missing file, is printed and nothing is
                // sent.
                InputStream is = new FileInputStream(new File(cameraUris.get(0).getPath()));
                if (is.available() > 0) {
                    postResultTask(data, CAMERA_RESULT_CODE);
                }
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }

	@Override
	public void onBackPressed() {
		// Each press closes one layer, in this order: the plus bar, the emoticon panel, the soft
		// keyboard, and only then the activity.
		if (plusLayoutBar.isShown()) {
			hidePlusBar();
		} else if (emoteInputView.isShown()) {
			keyboardLeftButton.setVisibility(View.GONE);
			emoteButton.setVisibility(View.VISIBLE);
			emoteInputView.setVisibility(View.GONE);
		} else if (getWindow().getAttributes().softInputMode
				== WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE){
			keyboardLeftButton.setVisibility(View.VISIBLE);
			emoteButton.setVisibility(View.GONE);
			hideKeyboard();
		} else {
	        finish();
		}
	}

    @Override
    public void onClick(View v) {
        // Every click first hides the recorder popup, whichever button was tapped.
        recorderPopup.setVisibility(View.GONE);
        switch (v.getId()) {
        case R.id.chat_join_forum_layout:
            onJoinForumClick();
            break;
        case R.id.chat_textditor_ib_keyboard_left:
            hidePlusBar();
            resetEditorButtons();
            editText.setVisibility(View.VISIBLE);
            keyboardLeftButton.setVisibility(View.GONE);
            emoteButton.setVisibility(View.VISIBLE);
            showKeyboard();
            break;
        // Hides the keyboard and plus bar and shows the emoticon panel; the left keyboard button
        // takes the emote button's place, so the next tap on it brings the keyboard back.
        case R.id.chat_textditor_ib_emote:
            hideKeyboard();
            hidePlusBar();
            resetEditorButtons();
            keyboardLeftButton.setVisibility(View.VISIBLE);
            emoteButton.setVisibility(View.GONE);
            if (!emoteInputView.isShown()) {
                emoteInputView.setVisibility(View.VISIBLE);
            }
            break;

        case R.id.chat_textditor_btn_send:
            // Input that is empty after trimming is ignored; clearing the field fires
            // onTextChanged, which brings back the audio button.
            String value = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(value)) {
                editText.setText(null);
                ChatTextMessage message = (ChatTextMessage) createMessage(MessageContentType.TEXT);
                message.setContent(value);
                sendMessage(message);
            }
            break;

        case R.id.chat_textditor_ib_plus:
            emoteInputView.setVisibility(View.GONE);
            keyboardLeftButton.setVisibility(View.GONE);
            emoteButton.setVisibility(View.VISIBLE);
            // Toggles the bar; the adapter is created on its first opening and only refreshed
            // after that, while the item click listener is set again on every opening.
            if (!plusLayoutBar.isShown()) {
                if (plusAdapter == null) {
                    plusAdapter = new PlusMenuAdapter(getContext());
                    plusGridView.setAdapter(plusAdapter);
                } else {
                    plusAdapter.notifyDataSetChanged();
                }
                plusGridView.setOnItemClickListener(new AChatItemClickListener(this));
                plusLayoutBar.setVisibility(View.VISIBLE);
            } else {
                hidePlusBar();
            }
            resetEditorButtons();
            hideKeyboard();
            break;
        case R.id.chat_textditor_ib_keyboard_right:
            hidePlusBar();
            resetEditorButtons();
            showKeyboard();
            break;
        case R.id.chat_textditor_iv_audio:
            // Enters hold-to-record mode: the record text and the right keyboard button show,
            // while the text field and the send and audio buttons are hidden.
            keyboardRightButton.setVisibility(View.VISIBLE);
            recorderAudioText.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            emoteInputView.setVisibility(View.GONE);
            audioButton.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            hidePlusBar();
            hideKeyboard();
            break;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are looked up before any listener is set on them, and loadMessages runs last
		// because it needs messageAdapter and chatList.
		super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_main_activity);

        chatList = (PullListView) findViewById(R.id.chat_list);
		chatList.setMode(PullMode.ONLY_HEADER);
		chatList.setRefreshListener(this);
		// Header texts for pulling, for release and for loading.
		chatList.setHeaderTexts("下拉加载更多", "松开加载更多", "加载中……");

		chatList.setCacheColorHint(Color.TRANSPARENT);
        messageAdapter = new ChatMessageAdapter(this, context);
        chatList.setAdapter(messageAdapter);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		plusGridView = (GridView) findViewById(R.id.gridView);

		editorLayout = (LinearLayout) findViewById(R.id.chat_layout_editor);
		joinForumLayout = (RelativeLayout) findViewById(R.id.chat_join_forum_layout);
        joinForumButton = (Button) findViewById(R.id.join_forum_text);
		emoteInputView = (EmoteInputView) findViewById(R.id.chat_eiv_inputview);

		recorderAudioText = (TextView) findViewById(R.id.chat_textditor_recorder_audio);
		audioButton = (ImageView) findViewById(R.id.chat_textditor_iv_audio);
		plusButton = (ImageView) findViewById(R.id.chat_textditor_ib_plus);
		keyboardLeftButton = (ImageView) findViewById(R.id.chat_textditor_ib_keyboard_left);
		keyboardRightButton = (ImageView) findViewById(R.id.chat_textditor_ib_keyboard_right);
		emoteButton = (ImageView) findViewById(R.id.chat_textditor_ib_emote);
		sendButton = (Button) findViewById(R.id.chat_textditor_btn_send);
		editText = (EmoticonsEditText) findViewById(R.id.chat_textditor_eet_editer);


		plusLayoutBar = (RelativeLayout) findViewById(R.id.message_plus_layout_bar);
		proceedRecorderLayout = (LinearLayout) findViewById(R.id.layout_recorder_proceed);
		cancelRecorderLayout = (LinearLayout) findViewById(R.id.layout_cancel_recorder);
		recorderPopup = (LinearLayout) findViewById(R.id.chat_recorder_popup);
		voiceHintLayout = (RelativeLayout) findViewById(R.id.voice_recorder_hint_loading);
		recorderChronometer = (Chronometer) findViewById(R.id.recorder_chronometer);

		plusButton.setOnClickListener(this);
		emoteButton.setOnClickListener(this);
		keyboardLeftButton.setOnClickListener(this);
		keyboardRightButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		audioButton.setOnClickListener(this);
		editText.addTextChangedListener(this);
		joinForumLayout.setOnClickListener(this);
		chatList.setOnTouchListener(new DragTouchListener(this));
		editText.setOnTouchListener(new ChatTouchListener(this));
		recorderAudioText.setOnTouchListener(new NoOpTouchListener2(this));
		// The sound meter is created once here and reused for every recording.
		soundMeter = new SoundMeter(context);
		emoteInputView.setEditText(editText);
		MessageDBOperator.getInstance().addListener(eventListener);
		// The layout-change and scroll listeners are added only on API 11 and above, since
		// addOnLayoutChangeListener is not available before Honeycomb.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			chatList.addOnLayoutChangeListener(new ScrollToBottomOnLayoutListener(this));
			chatList.setOnScrollListener(new LoadMoreScrollListener(this));
		}
		loadMessages();
	}

	@Override
	public void onDestroy() {
	    // Removed before super.onDestroy so that no database event reaches the activity after it
	    // is torn down.
	    MessageDBOperator.getInstance().removeListener(eventListener);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        loadMessages();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops any voice message that is playing and stops sensor updates.
		VoicePlayer.create(app).stop();
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
	}

	@Override
	protected void onResume() {
		// Forces the soft keyboard hidden on each return, starts IMCoreService again (starting a
		// running service only delivers another start request) and clears all notifications once
		// resumed.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		hideKeyboard();
		startService(new Intent(context, IMCoreService.class));
		super.onResume();
		NotificationHelper.getInstance().cancelAll();
	}

	// 切换到文字输入模式，隐藏录音按键，根据输入内容显示发送或语音按键
	private void resetEditorButtons() {
			keyboardRightButton.setVisibility(View.GONE);
			editText.setVisibility(View.VISIBLE);
			recorderAudioText.setVisibility(View.GONE);
			// A draft left in the field brings back the send button instead of the audio button.
			if (editText.length() > 0) {
				sendButton.setVisibility(View.VISIBLE);
				audioButton.setVisibility(View.GONE);
			} else {
				audioButton.setVisibility(View.VISIBLE);
				sendButton.setVisibility(View.GONE);
			}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	// 编辑内容为空，就显示语音按键
	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {
		if (TextUtils.isEmpty(cs)) {
			audioButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		} else {
			audioButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
		}
	}

	// 1.判断松开时，松开坐标位置，选择取消还是发送
	// 2.尝试检查SD卡，获取SD卡信息
	// 3.接着显示正在录音,并且开启录音功能
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches only drive recording while the hold-to-record text is visible.
		if (recorderAudioText.isShown()) {
			int[] recorderAudiopos = new int[2];
			recorderAudioText.getLocationInWindow(recorderAudiopos);
			// Window position of the record text's top-left corner, compared directly with the
			// event's getX and getY below.
			int recorderAudioY = recorderAudiopos[1];
			int recorderAudioX = recorderAudiopos[0];
			int[] cancelReorderpos = new int[2];
			cancelRecorderLayout.getLocationInWindow(cancelReorderpos);
			// Without external storage every touch returns false here and no recording starts.
			if (!Environment.getExternalStorageDirectory().exists()) {
				ToastUtils.show(this , "No SDCard");
				return false;
			}
			// 按下且当前没有在录音
			if (event.getAction() == MotionEvent.ACTION_DOWN && recordState == 1) {
				// A new press while the popup is still up is ignored and marked as cancelled.
				if (recorderPopup.isShown()) {
					recordCancelled = true;
					return false;
				}
				recorderAudioText.setBackgroundResource(R.drawable.edittext_audio_pressed);
				// Recording starts only when the press is below and to the right of the record
				// text's top-left corner.
				if (event.getY() > recorderAudioY && event.getX() > recorderAudioX) {
					recorderPopup.setVisibility(View.VISIBLE);
					proceedRecorderLayout.setVisibility(View.VISIBLE);
					voiceHintLayout.setVisibility(View.GONE);
					cancelRecorderLayout.setVisibility(View.GONE);

					recordStartTime = System.currentTimeMillis();
					voiceFileName = "" + recordStartTime + ".amr";
					String path = Config.VOICE_FILE_CACHE_DIR + voiceFileName;
					soundMeter.start(path);
					// The chronometer base is set one second in the past, so the display starts at
					// 00:01.
					recorderChronometer.setBase(SystemClock.elapsedRealtime() - 1000);
					recorderChronometer.start();
					recordState = 2;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP && recordState == 2) {
				recorderAudioText.setBackgroundResource(R.drawable.edittext_audio_normal);
				// A release at or below the top of the record text sends the recording; a release
				// above it cancels.
				if (!(event.getY() < recorderAudioY)) { // 在录音按键范围内松开，发送录音
					voiceHintLayout.setVisibility(View.GONE);
					recordEndTime = System.currentTimeMillis();
					recordState = 1;
					// Duration comes from wall-clock times; under 1500 ms the hint is shown,
					// StopVoiceRunnable is scheduled and nothing is sent, and the meter is not
					// stopped in this branch.
					int recordTime = (int) (recordEndTime - recordStartTime);
					if (recordTime < 1500) {
						proceedRecorderLayout.setVisibility(View.GONE);
						cancelRecorderLayout.setVisibility(View.GONE);
						voiceHintLayout.setVisibility(View.VISIBLE);
						handler.postDelayed(new StopVoiceRunnable(this), STOP_RECORDER_SECONDS);
						return false;
					}
					String path = Config.VOICE_FILE_CACHE_DIR + voiceFileName;
					LogUtils.e("TAG", "stopRecorder ");
					recordCancelled = false;
                    if (soundMeter.getRecorder() != null) {
                        // The value from stop() is divided by 1000 in integer arithmetic and then
                        // 1 is added, so 3200 becomes 4.
                        long duration = soundMeter.stop() / 1000 + 1; // 录音时长
                        File file = new File(path);
                        // A message is built only when the file exists as a regular file; the
                        // success sound plays before the send.
                        if (file.isFile()) {
                            ChatVoiceMessage chatVoiceMessage = (ChatVoiceMessage) createMessage(MessageContentType.VOICE);
                            chatVoiceMessage.setLocalPath(path);
                            chatVoiceMessage.setDuration(duration);
                            chatVoiceMessage.setContent(getResources().getString(R.string.message_type_voice));
                            VoicePlayer.create(context).play(context, R.raw.ref_success);
                            sendMessage(chatVoiceMessage);
                        }
                    }
					recorderPopup.setVisibility(View.GONE);
				} else { // 上滑到录音按键以上松开，取消录音并删除文件
					recorderPopup.setVisibility(View.GONE);
					cancelRecorderLayout.setVisibility(View.GONE);
					recordState = 1;
					soundMeter.stop();
					recorderAudioText.setEnabled(true);
					File file = new File(Config.VOICE_FILE_CACHE_DIR + voiceFileName);
					if (file.exists())
						file.delete();
				}
			}

			// While the popup is up after a cancelled press nothing changes; otherwise every
			// event, moves included, shows the cancel layout when the finger is above the record
			// text and the proceed layout when it is not.
			if (recorderPopup.isShown() && recordCancelled) {

			} else {
				if (event.getY() < recorderAudioY) {
					cancelRecorderLayout.setVisibility(View.VISIBLE);
					proceedRecorderLayout.setVisibility(View.GONE);
				} else {
					cancelRecorderLayout.setVisibility(View.GONE);
					proceedRecorderLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		// Apart from the early returns above, every event falls through to the default handling.
		return super.onTouchEvent(event);
	}

	private void showKeyboard() {
		// The emoticon panel is hidden first so that it and the keyboard are not both on screen,
		// and editText takes focus because the soft input is shown for the focused view.
		if (emoteInputView.isShown()) {
			emoteInputView.setVisibility(View.GONE);
		}
		editText.requestFocus();
		inputMethodManager.showSoftInput(editText, 0);
	}

	final void hideKeyboard() {
        // Any view's window token identifies the window; HIDE_NOT_ALWAYS leaves a keyboard that
        // was shown with SHOW_FORCED open.
        inputMethodManager.hideSoftInputFromWindow(sendButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	final void hidePlusBar() {
        plusLayoutBar.setVisibility(View.GONE);
	}
}
