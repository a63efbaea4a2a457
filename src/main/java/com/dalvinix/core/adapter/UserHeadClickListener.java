/*
 * Opens UserInfoActivity for the poster of the tapped meeting row. The forum is read from the
 * adapter's list when the tap happens, and its user's uid goes into the bundle under the key
 * "userId".
 */
package com.dalvinix.core.adapter;

import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.SysApplication;
import com.dalvinix.core.activity.UserInfoActivity;

final class UserHeadClickListener implements View.OnClickListener {
    final NearbyActivityAdapter adapter;
    final int position;

    UserHeadClickListener(NearbyActivityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Bundle bdl = new Bundle();
        bdl.putSerializable("userId", adapter.forums.get(position).getUser().getUid());
        SysApplication.startActivity(adapter.context, UserInfoActivity.class, bdl);
    }
}
