/*
 * Finishes the location display activity when the attached view is clicked.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class LocationDisplayCloseListener implements View.OnClickListener {

    final LocationDisplayActivity activity;

    LocationDisplayCloseListener(LocationDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
