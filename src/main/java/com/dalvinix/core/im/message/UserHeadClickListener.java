/*
 * Opens the sender's profile when the avatar in a message row is tapped, passing the sender's uid
 * under the key userId.
 */
package com.dalvinix.core.im.message;

import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.activity.UserInfoActivity;

final class UserHeadClickListener implements View.OnClickListener {

    /**
     * Read at click time, so the holder's message at that moment decides whose profile opens.
     */
    final BaseMessageHolder holder;

    UserHeadClickListener(BaseMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", holder.message.getFromUser().getUid());
        SysApplication.startActivity(holder.context, UserInfoActivity.class, bundle);
    }

}
