/*
 * Counts how many friends in the owning adapter are marked checked whenever a checkbox changes,
 * and posts that count to the adapter's handler as a message.
 */
package com.dalvinix.core.adapter;

import android.os.Message;
import android.widget.CompoundButton;

import com.dalvinix.core.model.Friend;

final class CheckedCountListener implements CompoundButton.OnCheckedChangeListener {

    final FriendListAdapter owner;

    CheckedCountListener(FriendListAdapter owner1) {
        owner = owner1;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {

        // Reads the checked flag from the friend models, not from the checkbox views, so rows that
        // have scrolled off screen are counted too.
        int j = 0;
        for (int i = 0; i < owner.friends.size(); i++) {
            if (owner.friends.get(i).isChecked()) {
                j++;
            }
        }

        Message message = new Message();
        message.arg1 = j;
        message.what = owner.messageWhat;
        owner.handler.sendMessage(message);
    }
}
