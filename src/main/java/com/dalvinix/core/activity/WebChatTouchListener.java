/*
 * On any touch of the attached view, it hides the emote panel and the keyboard button, shows the
 * emote button and moves focus to the text field.
 */
package com.dalvinix.core.activity;

import android.view.MotionEvent;
import android.view.View;

final class WebChatTouchListener implements View.OnTouchListener {
    final WebChatActivity activity;

    WebChatTouchListener(WebChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.activity.emoteInput.setVisibility(View.GONE);
        this.activity.keyboardButton.setVisibility(View.GONE);
        this.activity.emoteButton.setVisibility(View.VISIBLE);
        this.activity.editText.requestFocus();
        this.activity.editText.setFocusable(true);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
