/*
 * Selecting an item sets the adapter's state to the clicked position and copies that state
 * straight into the session user's feel, before anything is saved to the server.
 */
package com.dalvinix.core.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalvinix.core.UserSession;

final class FeelItemClickListener implements AdapterView.OnItemClickListener {
    final WishChooseActivity activity;

    FeelItemClickListener(WishChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View view,
                                  int paramInt, long paramLong) {
        activity.wishAdapter.setState(paramInt);
        UserSession.getInstance().getUser().setFeel(activity.wishAdapter.getState());
    }
}
