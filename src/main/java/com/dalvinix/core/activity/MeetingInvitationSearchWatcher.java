/*
 * Text watcher that refilters the friend list after every edit of the search box, passing the full
 * current text. The before and during hooks are left empty.
 */
package com.dalvinix.core.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class MeetingInvitationSearchWatcher implements TextWatcher {
    final MeetingInvitationActivity activity;

    MeetingInvitationSearchWatcher(MeetingInvitationActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable) {
    	MeetingInvitationActivity.filterFriends(activity, editable.toString());
    }

    public final void beforeTextChanged(CharSequence s, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence s, int i, int j, int k) {
    }
}
