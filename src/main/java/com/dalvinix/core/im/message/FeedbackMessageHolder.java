/*
 * Shows a feedback message as a received-style card with a title, emoticon-capable text and the
 * feedback user's avatar, and opens a web chat page when tapped. All content is bound once, when
 * the view is built.
 */
package com.dalvinix.core.im.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.activity.WebChatActivity;
import com.dalvinix.core.model.im.ChatFeedbackMessage;
import com.dalvinix.core.utils.Constant;
import com.dalvinix.core.view.EmoticonsTextView;
import com.dalvinix.core.view.OperateListener;
import com.dalvinix.core.view.UserHeadView;

public final class FeedbackMessageHolder extends BaseMessageHolder implements View.OnClickListener {

    private EmoticonsTextView contentView;
    private TextView titleText;
    private UserHeadView headView3;
    /**
     * The same message as the base field, typed so that feedback-only fields such as the title and
     * URL can be reached.
     */
    private ChatFeedbackMessage message5;

    public FeedbackMessageHolder(Context context, ChatFeedbackMessage message, OperateListener listener, long current) {
        super(context, message, listener, current);
        this.message5 = message;
    }

    @Override
    protected void onBindView() {
        // Only the receive layout is used, whatever the message's direction.
        View view = inflater.inflate(R.layout.im_message_chat_receive_feedback, null);

        contentContainer.addView(view);
        titleText = (TextView) view.findViewById(R.id.feedback_title);
        headView3 = (UserHeadView) view.findViewById(R.id.message_head);
        contentView = (EmoticonsTextView) view.findViewById(R.id.message_etv_msgtext);

        titleText.setText(message5.getTitle());
        // The body text comes from the base message reference, which is the same object as
        // message5.
        contentView.setText(message.getContent());
        // This avatar comes from getSimpleUser, separate from the row avatar that the base class
        // binds from getFromUser.
        headView3.setUser(message5.getSimpleUser().getUid(), message5.getSimpleUser().getAvatartime());
        contentContainer.setOnClickListener(this);
    }

    @Override
    protected void onBindExtra() {

    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The message URL is a path appended to the API base, so it must not already be
        // absolute.
        bundle.putString("url", Constant.INDEX_HOST + message5.getUrl());
        SysApplication.startActivity(context,WebChatActivity.class, bundle);
    }
}
