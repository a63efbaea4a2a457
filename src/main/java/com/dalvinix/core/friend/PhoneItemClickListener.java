/*
 * Handles taps on phone friend rows. A joined friend opens the profile screen with the uid and the
 * user serialized as JSON. An unjoined contact has its checked flag flipped.
 */
package com.dalvinix.core.friend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.activity.UserInfoActivity;
import com.dalvinix.core.adapter.FriendListHolder;
import com.dalvinix.core.model.Friend;
import com.dalvinix.core.utils.Utils;

final class PhoneItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PhoneFriendsFragment fragment;

    PhoneItemClickListener(PhoneFriendsFragment phonefriendsfragment) {
        fragment = phonefriendsfragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i,
            long l) {
        Friend friend = fragment.adapter.getFriend(i);
        if (friend.isJoined()) {
            Intent intent = new Intent(fragment.context, UserInfoActivity.class);
            intent.putExtra("userId", friend.getUser().getUid());
            intent.putExtra("user", Utils.json(friend.getUser()));
            SysApplication.startActivity(fragment.context, intent);
        } else {
            // The tapped row's checkbox is set directly through the holder stored in the view's
            // tag, without notifying the adapter, so no other row is rebound.
            friend.setChecked(!friend.isChecked());
            FriendListHolder holder = (FriendListHolder) view
                    .getTag();
            holder.checkBox.setChecked(friend.isChecked());
        }
    }

}
