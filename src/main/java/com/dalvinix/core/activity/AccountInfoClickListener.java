/*
 * Shows the viewed profile's user id in a toast, but only when Tool.isAdmin accepts the session
 * user's uid; for anyone else a click does nothing.
 */
package com.dalvinix.core.activity;

import android.view.View;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.utils.Tool;

final class AccountInfoClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    AccountInfoClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (Tool.isAdmin(UserSession.getInstance().getUser().getUid())) {
            String str = " 账号信息 :      Id ->   ";
            // The activity's user can be null, so the toast then carries a null marker instead of
            // an id.
            if (this.activity.user != null)
                str = str + this.activity.user.getUid();
            else
                str = str + " User 等于null";
            ToastUtils.show(this.activity.context, str);
        }
    }
}
