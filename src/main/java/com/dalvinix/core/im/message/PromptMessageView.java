/*
 * Renders a prompt chat message as a single line of text. The constructor keeps the typed message,
 * and onBindView inflates the prompt layout into the inherited content container and puts the
 * message content in its title; onBindExtra adds nothing.
 */
package com.dalvinix.core.im.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.model.im.ChatPromptMessage;
import com.dalvinix.core.view.OperateListener;

public final class PromptMessageView extends BaseMessageHolder {

    /**
     * This is the same object handed to the superclass, held here with its concrete type so that
     * onBindView can read its content.
     */
    private ChatPromptMessage message;
    private TextView title;

    public PromptMessageView(Context context, ChatPromptMessage message, OperateListener listener, long session) {
        super(context, message, listener, session);
        this.message = message;
    }

    @Override
    protected void onBindView() {
        View view = inflater.inflate(R.layout.im_message_prompt, null);
        contentContainer.addView(view);
        title = (TextView) view.findViewById(R.id.message_prompt_title);
        title.setText(message.getContent());
    }

    @Override
    protected void onBindExtra() {
    }

}
