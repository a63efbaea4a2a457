/*
 * Renders a wish-expiry notice as an ordinary text bubble, reusing the plain text message layout.
 * The constructor records whether the current session user sent the message. onBindView then
 * inflates the layout into the inherited container, sets the content, and picks the arrows, text
 * colour and bubble background from that flag.
 */
package com.dalvinix.core.im.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.im.ChatWishExpireMessage;
import com.dalvinix.core.view.EmoticonsTextView;
import com.dalvinix.core.view.OperateListener;

public final class WishExpireMessageView extends BaseMessageHolder {

    /**
     * This flag is computed once from the session user's uid, so the session must already hold a
     * user when the view is constructed.
     */
    private boolean isSend;
    private EmoticonsTextView textView;

    public WishExpireMessageView(Context context, ChatWishExpireMessage message, OperateListener listener, long session) {
        super(context, message, listener, session);
        this.isSend = message.isSend(UserSession.getInstance().getUser().getUid());
    }

    @Override
    protected void onBindView() {
        View view = inflater.inflate(R.layout.im_message_text, null);
        contentContainer.addView(view);
        textView = (EmoticonsTextView) view.findViewById(R.id.message_etv_msgtext);
        leftArrow = (ImageView) view.findViewById(R.id.message_item_left_arrow);
        rightArrow = (ImageView) view.findViewById(R.id.message_item_right_arrow);
        textView.setText(message.getContent());
        // Sent notices get only the right arrow and the send colours; received notices get only
        // the left arrow and the receive colours.
        if (isSend) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
            textView.setTextColor(context.getResources().getColor(R.color.message_send_text_color));
            textView.setBackgroundResource(R.drawable.btn_message_item_send_bg);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
            textView.setTextColor(context.getResources().getColor(R.color.message_receive_text_color));
            textView.setBackgroundResource(R.drawable.btn_message_item_receive_bg);
        }
    }

    @Override
    protected void onBindExtra() {
    }

}
