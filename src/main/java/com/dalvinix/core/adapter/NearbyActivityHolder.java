/*
 * Caches the views of one meeting row, so getView can rebind a recycled row without looking them
 * up again. The adapter creates it when inflating a row and stores it as the row's tag.
 * MeetingImageLoadingListener and SpeechPlayClickListener read its picture and play button.
 */
package com.dalvinix.core.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 会议引用
 */
final class NearbyActivityHolder {
    TextView wishName;
    TextView wishContent;
    TextView address;
    ImageView userHead;
    ImageView meetingPic;
    TextView voiceLength;
    ProgressBar voiceProgressBar;
    ImageView voicePlayButton;
    RelativeLayout voicePlayLayout;
    RelativeLayout voiceLayout;
    TextView time;
    TextView label;
    RelativeLayout labelTagLayout;
    RelativeLayout historyInfoLayout;
    TextView stateText;
    TextView publishTime;
    ImageView labelTagIcon;
    ProgressBar voiceLoadingProgressBar;
    TextView relation;
    final NearbyActivityAdapter adapter;

    NearbyActivityHolder(NearbyActivityAdapter adapter) {
        this.adapter = adapter;
    }
}
