/*
 * Handles taps on the feedback list. For any row whose view type is not 1, it looks up the chat
 * user at that position, records that user in the activity's items, and appends "@name" to the
 * suggestion input unless the input already contains the name.
 */
package com.dalvinix.core.activity;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import com.dalvinix.core.model.im.ChatUser;

final class FeedbackItemClickListener implements AdapterView.OnItemClickListener {
    final FeedbackActivity activity;

    FeedbackItemClickListener(FeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.activity.adapter.getItemViewType(position) != 1) {
            StringBuilder text= new StringBuilder(this.activity.suggestInput.getText());
            ChatUser chatUser=FeedbackActivity.access$4100(this.activity, position);

            if(chatUser!=null) {
                // The user is added to items even when the name is already in the text, so
                // repeated taps can add the same user more than once.
                this.activity.items.add(chatUser);
                String text_=text.toString();
                // The test checks the whole text for the name anywhere, so a name already present
                // as part of other typed text is not appended again.
                if(!text_.contains(chatUser.getName())) {
                    text.append("@"+(chatUser.getName()));
                    this.activity.suggestInput.setText(text.toString());
                    Editable editable=this.activity.suggestInput.getText();
                    // Moving the selection to the text's length leaves the cursor after the
                    // appended mention.
                    this.activity.suggestInput.setSelection(editable.length());
                }
            }
        }
    }
}
