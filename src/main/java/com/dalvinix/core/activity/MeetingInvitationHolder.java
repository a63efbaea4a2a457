/*
 * View holder that caches the child views of one invitation row, so getView can rebind a recycled
 * row without repeated findViewById lookups.
 */
package com.dalvinix.core.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvinix.core.view.UserHeadView;

final class MeetingInvitationHolder {
    final MeetingInvitationAdapter adapter;
    UserHeadView head;
    TextView name;
    TextView age;
    TextView star;
    TextView wish;
    ImageView gender;
    CheckBox check;

    MeetingInvitationHolder(MeetingInvitationAdapter adapter) {
        this.adapter = adapter;
    }
}
