package com.dalvinix.core.activity;

import android.view.View;

final class MeetingInfoBackListener implements View.OnClickListener {

    final MeetingInfoActivity activity;

    MeetingInfoBackListener(MeetingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sets the result first, then applies the fade-in transition.
        activity.setResult();
        activity.overridePendingTransition(android.R.anim.fade_in, 0);
    }

}
