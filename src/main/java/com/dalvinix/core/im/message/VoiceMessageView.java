/*
 * Renders a voice-message bubble with its duration and an unplayed marker, and plays the recording
 * when tapped. The constructor creates a VoiceMessageHandler bound to this view and obtains a
 * VoicePlayer. onClick asks the player to play the local file with that handler, starts the sensor
 * callback listening, and marks the message as played both in memory and in the message database.
 * The handler's play and stop messages animate the icon and end listening through the
 * package-private fields here. When the view is rebound and the player reports this file as
 * playing, the handler is reattached and the animation restarts.
 */
package com.dalvinix.core.im.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.SensorCallback;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.model.im.ChatVoiceMessage;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.VoicePlayer;
import com.dalvinix.core.view.OperateListener;

public final class VoiceMessageView extends BaseMessageHolder implements View.OnClickListener {
    private Handler handler;
    private VoicePlayer voicePlayer;
    private RelativeLayout voiceLayout;
    private LinearLayout leftVoiceLayout;
    private LinearLayout rightVoiceLayout;
    private TextView leftVoiceLength;
    private TextView rightVoiceLength;
    private ImageView noPlayFlag;
    /**
     * This field is shared with VoiceMessageHandler: it is null while idle, set when play starts
     * and cleared again on stop.
     */
    AnimationDrawable animationDrawable;

    /**
     * These fields are package-private so VoiceMessageHandler can reach them. The two icons are
     * only assigned in onBindView, so handler messages only make sense after the view has been
     * bound.
     */
    ChatVoiceMessage message;
    ImageView rightVoiceIcon;
    ImageView leftVoiceIcon;

    SensorCallback callback;


    public VoiceMessageView(Context context, ChatVoiceMessage message, OperateListener listener, long session, SensorCallback callback) {
        super(context, message, listener, session);
        handler = new VoiceMessageHandler(this);
        this.message = message;
        this.callback = callback;
        this.voicePlayer = VoicePlayer.create(context);
    }

    @Override
    protected void onBindView() {
        View view = inflater.inflate(R.layout.im_message_voice, null);
        contentContainer.addView(view);
        leftArrow = (ImageView) view.findViewById(R.id.message_item_left_arrow);
        rightArrow = (ImageView) view.findViewById(R.id.message_item_right_arrow);
        rightVoiceIcon = (ImageView) view.findViewById(R.id.message_etv_right_msg_voice);
        leftVoiceIcon = (ImageView) view.findViewById(R.id.message_etv_left_msg_voice);
        voiceLayout = (RelativeLayout) view.findViewById(R.id.message_msg_voice_layout);
        leftVoiceLength = (TextView) view.findViewById(R.id.message_left_voice_length);
        rightVoiceLength = (TextView) view.findViewById(R.id.message_right_voice_length);
        noPlayFlag = (ImageView) view.findViewById(R.id.none_play_flag);
        leftVoiceLayout = (LinearLayout) view.findViewById(R.id.message_left_voice_layout);
        rightVoiceLayout = (LinearLayout) view.findViewById(R.id.message_right_voice_layout);
        // The unplayed marker follows the stored played flag at bind time. onClick hides it later,
        // once the database update succeeds.
        if (message.isPlayed()) {
            noPlayFlag.setVisibility(View.GONE);
        } else {
            noPlayFlag.setVisibility(View.VISIBLE);
        }

        // A sent message uses the right icon but writes its duration into the left length layout;
        // a received message does the reverse. In both cases the duration is followed by a double
        // quote, so a duration of 12 shows as 12".
        if (message.isSend(UserSession.getInstance().getUser().getUid())) {
            leftVoiceIcon.setVisibility(View.GONE);
            rightVoiceIcon.setVisibility(View.VISIBLE);
            leftVoiceLayout.setVisibility(View.VISIBLE);
            rightVoiceLayout.setVisibility(View.GONE);
            leftVoiceLength.setText(String.valueOf(message.getDuration()) + "\"");
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
            voiceLayout.setBackgroundResource(R.drawable.btn_message_item_send_bg);
        } else {
            voiceLayout.setBackgroundResource(R.drawable.btn_message_item_receive_bg);
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
            leftVoiceIcon.setVisibility(View.VISIBLE);
            rightVoiceIcon.setVisibility(View.GONE);
            rightVoiceIcon.setBackgroundResource(R.drawable.message_voice_left);
            leftVoiceLayout.setVisibility(View.GONE);
            rightVoiceLayout.setVisibility(View.VISIBLE);
            rightVoiceLength.setText(String.valueOf(message.getDuration()) + "\"");
        }
        contentContainer.setOnClickListener(this);
        // resume the animation if this voice is the one currently playing
        if (voicePlayer.isPlayVoice(message.getLocalPath())) {
            // This gives the player this view's handler, then posts what 0 so that
            // VoiceMessageHandler starts the icon animation for the current playback.
            voicePlayer.setmStateHandler(handler);
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onBindExtra() {

    }

    @Override
    public void onClick(View v) {
        // If play returns false, a toast says the file does not exist. Listening still starts and
        // the message is still marked played either way.
        if (!voicePlayer.play(context, message.getLocalPath(), handler)) {
            ToastUtils.show(context, "文件不存在");
        }
        callback.startListening();
        // The in-memory flag is set every time, but the marker is hidden only when the database
        // update by message id reports success. If that write fails, the marker stays until the
        // next bind, which reads the now-true in-memory flag and hides it.
        message.setPlayed(true);
        if (MessageDBOperator
                .getInstance().markVoicePlayed(message.getId())) {
            noPlayFlag.setVisibility(View.GONE);
        }
    }


}
