/*
 * Shows a pushed forum notice using the received invite layout: the forum's wish image, the push
 * text as the headline, the gather time and the forum title or slogan. Tapping opens the detail
 * screen for the forum taken from the message at construction.
 */
package com.dalvinix.core.im.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.activity.MeetingInfoActivity;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.im.ChatPushMessage;
import com.dalvinix.core.model.im.PushType;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.view.ImageHeadView;
import com.dalvinix.core.view.OperateListener;

public final class PushMessageHolder extends BaseMessageHolder implements View.OnClickListener {

    private ImageHeadView wishView;
    private TextView titleText;
    private TextView sloganText;
    private TextView timeText3;
    private ChatPushMessage message4;
    private Context context14;
    private Forum forum;
    /**
     * The headline text; it stays null unless the push type is FORUM.
     */
    private String content;

    public PushMessageHolder(Context context, ChatPushMessage message, OperateListener listener, long current) {
        super(context, message, listener, current);
        this.message4 = message;
        this.context14 = context;
        this.forum = message.getPushForum();
    }

    @Override
    protected void onBindView() {
        View view;
        // The receive invite layout is used for every push, whatever the direction.
        view = inflater.inflate(R.layout.im_message_chat_receive_invite, null);
        contentContainer.addView(view);
        titleText = (TextView) view.findViewById(R.id.invite_title);
        timeText3 = (TextView) view.findViewById(R.id.time_text);
        wishView = (ImageHeadView) view.findViewById(R.id.wish_view);
        sloganText = (TextView) view.findViewById(R.id.slogan_text);
        Wish wish = WishCache.getInstance().getWish(forum.getWishId());
        wishView.setWish(wish, 0);
        // Only FORUM pushes copy their content into the headline; for other types titleText gets
        // null, which a TextView shows as empty.
        if (message4.getPushType() != null && message4.getPushType().equals(PushType.FORUM)) {
            content = message4.getContent();
        }

        // A missing gather time shows the not_available string instead of a blank.
        timeText3.setText(Tool.isEmpty(forum.getGatherTime()) ? context14.getString(R.string.not_available) : forum.getGatherTime());
        titleText.setText(content);
        sloganText.setText(Tool.isEmpty(forum.getTitle()) ? forum.getSlogan() : forum.getTitle());
        contentContainer.setOnClickListener(this);
    }

    @Override
    protected void onBindExtra() {

    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The forum id goes under forumId, the same key that invite rows use.
        bundle.putString("forumId", forum.getId());
        SysApplication.startActivity(context14, MeetingInfoActivity.class, bundle);
    }
}
