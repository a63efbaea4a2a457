/*
 * Click listener that simply finishes the WishSelectActivity it was built with.
 */
package com.dalvinix.core.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final WishSelectActivity activity;

    FinishClickListener(WishSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
