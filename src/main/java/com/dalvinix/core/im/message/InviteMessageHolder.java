/*
 * Shows a chat invitation to a group activity: the group's wish image, a headline, an optional
 * time and the group title or slogan, in a send or receive layout. The headline depends on whether
 * the invitation is a reminder and on who sent it. Tapping opens the detail screen for the group
 * captured at construction.
 */
package com.dalvinix.core.im.message;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.MeetingInfoActivity;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.model.im.ChatInviteMessage;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.view.ImageHeadView;
import com.dalvinix.core.view.OperateListener;

/**
 * 约聊类型
 */
public final class InviteMessageHolder extends BaseMessageHolder implements View.OnClickListener {

    private ImageHeadView wishView;
    private TextView titleText;
    private TextView sloganText;
    private TextView timeText2;
    private ChatInviteMessage message3;
    private Context context13;
    /**
     * The group is read from the message once, in the constructor; onBindView and onClick both use
     * this copy.
     */
    private ChatGroup group;

    /**
     * Resolves a string resource through the stored context, giving the same result as
     * context13.getString.
     */
    private String getString2(int resId) {
        Resources resources = context13.getResources();
        String str = resources.getString(resId);
        return str;
    }

    public InviteMessageHolder(Context context, ChatInviteMessage message, OperateListener listener, long current) {
        super(context, message, listener, current);
        this.message3 = message;
        this.context13 = context;
        group = message.getChatGroup();
    }

    @Override
    protected void onBindView() {
        View view;
        if (message3.isSend(UserSession.getInstance().getCurrentUser().getUid())) {
            view = inflater.inflate(R.layout.im_message_chat_send_invite, null);
        } else {
            view = inflater.inflate(R.layout.im_message_chat_receive_invite, null);
        }
        contentContainer.addView(view);
        titleText = (TextView) view.findViewById(R.id.invite_title);
        timeText2 = (TextView) view.findViewById(R.id.time_text);
        wishView = (ImageHeadView) view.findViewById(R.id.wish_view);
        sloganText = (TextView) view.findViewById(R.id.slogan_text);
        // This title is replaced by the computed name further down, before the row is shown.
        titleText.setText(context13.getString(R.string.plug_card_title));
        // Looks up the wish by the group's wish id through the shared cache.
        Wish wish = WishCache.getInstance().getWish(group.getWishId());
        wishView.setWish(wish, 0);
        String name = "";
        // A remind_invite gets a fixed Chinese headline, chosen by whether the string flag
        // isManager equals "true". All other invites build the headline from resource strings and
        // user names.
        if (message3.getType() != null && message3.getType().equals("remind_invite")) {
            if (message3.isManager().equals("true")) {
                name = "我组织了一个活动";
            } else {
                name = "我发现了一个活动";
            }
        } else {
            // When the current user sent it, the headline joins the invitation string, the
            // recipient's name and the send title with single spaces. A received invite shows the
            // sender's name followed by the receive title.
            if (message3.isSend(UserSession.getInstance().getCurrentUser().getUid())) {
                name = getString2(R.string.plus_invitation) + " " + message3.getToUser().getName() + " " + getString2(R.string.invite_item_send_title);
            } else {
                name = message3.getFromUser().getName() + " " + context13.getString(R.string.invite_item_receive_title);
            }
        }
        // The time line is hidden when the message carries no time, so it takes up no space.
        if (!Tool.isEmpty(message3.getTime())) {
            timeText2.setText(message3.getTime());
            timeText2.setVisibility(View.VISIBLE);
        } else {
            timeText2.setVisibility(View.GONE);
        }
        titleText.setText(name);
        // Uses the group title and falls back to the slogan when the title is empty.
        sloganText.setText(Tool.isEmpty(group.getTitle()) ? group.getSlogan() : group.getTitle());
        contentContainer.setOnClickListener(this);
    }

    @Override
    protected void onBindExtra() {

    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The group id is passed under the key forumId.
        bundle.putString("forumId", group.getId());
        SysApplication.startActivity(context13, MeetingInfoActivity.class, bundle);
    }
}
