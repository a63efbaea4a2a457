/*
 * Click handler that disables the activity's broadcast layout before running its back behaviour,
 * so the layout cannot react again while the screen leaves.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final IntermediarySwitchMenuActivity activity;

    BackClickListener(IntermediarySwitchMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.broadcastLayout.setEnabled(false);
        activity.onBackPressed();
    }
}
