/*
 * Shows a rich-media card with a title, body text and an optional picture, and opens its URL in a
 * web chat screen when tapped. onBindView inflates the card into the inherited content container,
 * fills it and registers this view as the container's click listener. onClick then puts the
 * message URL under the key "url" in a Bundle and starts WebChatActivity with it. The card always
 * uses the receive-side layout, whoever sent the message.
 */
package com.dalvinix.core.im.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.activity.WebChatActivity;
import com.dalvinix.core.model.im.ChatRichmediaMessage;
import com.dalvinix.core.utils.PhotoUtils;
import com.dalvinix.core.view.EmoticonsTextView;
import com.dalvinix.core.view.OperateListener;

public final class RichMediaMessageView extends BaseMessageHolder implements
        View.OnClickListener {
    private EmoticonsTextView contentView;
    private ImageView headView;
    private TextView titleView;

    private ChatRichmediaMessage message;

    public RichMediaMessageView(Context context, ChatRichmediaMessage message, OperateListener listener, long session) {
        super(context, message, listener, session);
        this.message = message;
    }

    @Override
    protected void onBindView() {
        View view = inflater.inflate(R.layout.im_message_chat_receive_richmedia, null);
        contentContainer.addView(view);
        contentView = (EmoticonsTextView) view.findViewById(R.id.message_etv_msgtext);
        headView = (ImageView) view.findViewById(R.id.message_head);
        titleView = (TextView) view.findViewById(R.id.richmedia_title);
        contentView.setText(message.getContent());
        titleView.setText(message.getTitle());
        // A null or empty picture URL hides the image with GONE, so it takes no space in the card;
        // otherwise the image is shown and PhotoUtils loads it from the URL.
        if (TextUtils.isEmpty(message.getPicUrl())) {
            headView.setVisibility(View.GONE);
        } else {
            headView.setVisibility(View.VISIBLE);
            PhotoUtils.showPhoto(headView, message.getPicUrl());
        }
        // The listener is set on the whole container, not just the inflated card, so a tap
        // anywhere in the message area opens the link.
        contentContainer.setOnClickListener(this);
    }

    @Override
    protected void onBindExtra() {
    }

    @Override
    public void onClick(View v) {
        // The URL is passed on unchanged, so a message without a URL still starts the activity,
        // with a null value under "url".
        Bundle bundle = new Bundle();
        bundle.putString("url", message.getUrl());
        SysApplication.startActivity(context, WebChatActivity.class, bundle);
    }
}
