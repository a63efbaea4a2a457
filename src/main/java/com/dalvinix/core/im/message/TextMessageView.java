/*
 * Renders a plain text chat bubble whose look depends on who sent the message. The constructor
 * asks the message once whether it was sent by the current session user's uid. onBindView then
 * inflates the text layout into the inherited container and sets the text. It also picks the
 * arrows, text colour and bubble background from that flag.
 */
package com.dalvinix.core.im.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.model.im.ChatTextMessage;
import com.dalvinix.core.view.EmoticonsTextView;
import com.dalvinix.core.view.OperateListener;

public final class TextMessageView extends BaseMessageHolder {
    /**
     * This flag is fixed at construction. The session must already hold a user at that point,
     * because its uid is read in the constructor.
     */
    private boolean isSend;
    private EmoticonsTextView textView;

    public TextMessageView(Context context, ChatTextMessage message, OperateListener listener, long session) {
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
        // Sent messages show only the right arrow and use the send text colour and background.
        // Received messages mirror this, with the left arrow and the receive colour and
        // background.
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
