/*
 * Closes the chat screen when the attached view is clicked, by finishing the ChatActivity given at
 * construction.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class ChatBackClickListener implements View.OnClickListener {
    ChatBackClickListener(final ChatActivity activity) {
        this.activity = activity;
    }

    final ChatActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
