/*
 * Finishes the location chooser activity when the attached view is clicked.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class LocationChooseCloseListener implements View.OnClickListener {

    final LocationChooseActivity activity;

    LocationChooseCloseListener(LocationChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
