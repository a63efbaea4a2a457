package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.SysApplication;

final class WishSearchClickListener implements View.OnClickListener {
    final WishSelectActivity activity;

    WishSearchClickListener(WishSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Passes the static meetingMode flag as "meeting" so the search screen receives the current
        // mode.
        Bundle localBundle = new Bundle();
        localBundle.putBoolean("meeting", WishSelectActivity.meetingMode);
        SysApplication.startActivity(this.activity.context,
                SearchWishActivity.class, localBundle);
    }
}
