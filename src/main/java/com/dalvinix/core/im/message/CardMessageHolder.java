/*
 * Shows a shared contact card inside a chat row: the card user's name and avatar under a fixed
 * title, in a send or receive layout depending on whether the current user sent it. Tapping the
 * card opens that user's profile.
 */
package com.dalvinix.core.im.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.UserInfoActivity;
import com.dalvinix.core.model.im.ChatCardMessage;
import com.dalvinix.core.view.OperateListener;
import com.dalvinix.core.view.UserHeadView;

/**
 * 名片
 */
public final class CardMessageHolder extends BaseMessageHolder implements View.OnClickListener {

    private UserHeadView headView2;
    private TextView titleText;
    private TextView nameText2;

    /**
     * The same object as the base message, typed as a card so card fields can be read without
     * casting.
     */
    private ChatCardMessage message2;
    private Context context12;

    public CardMessageHolder(Context context, ChatCardMessage message, OperateListener listener, long current) {
        super(context, message, listener, current);
        this.context12 = context;
        this.message2 = message;
    }

    @Override
    protected void onBindView() {
        // The layout is picked by sender, and all content is bound once here, so onBindExtra has
        // nothing to refresh.
        View view;
        if (message2.isSend(UserSession.getInstance().getCurrentUser().getUid())) {
            view = inflater.inflate(R.layout.im_message_chat_send_card, null);
        } else {
            view = inflater.inflate(R.layout.im_message_chat_receive_card, null);
        }
        contentContainer.addView(view);
        titleText = (TextView) view.findViewById(R.id.card_title);
        headView2 = (UserHeadView) view.findViewById(R.id.message_head);
        nameText2 = (TextView) view.findViewById(R.id.name_text);

        titleText.setText(context12.getString(R.string.plug_card_title));
        nameText2.setText(message2.getCardUser().getName());
        headView2.setUser(message2.getCardUser().getUid(), message2.getCardUser().getAvatartime());
        // Taps on the container open the profile, and long presses on it still reach the base
        // class popup.
        contentContainer.setOnClickListener(this);
    }

    @Override
    protected void onBindExtra() {

    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Passes the card user's uid, not the sender's, under the key userId.
        bundle.putSerializable("userId", message2.getCardUser().getUid());
        SysApplication.startActivity(context12, UserInfoActivity.class, bundle);

    }
}
