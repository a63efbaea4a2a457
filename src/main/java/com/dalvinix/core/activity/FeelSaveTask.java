/*
 * Saves the selected feel value to the server with UserApi2.saveUser and then closes
 * WishChooseActivity. run sends a bundle holding only the feel key and keeps the response in
 * result for after.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.utils.Task;

final class FeelSaveTask extends Task {
    JSONData result;
    final WishChooseActivity activity;

    FeelSaveTask(WishChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void after(String string) {
        super.after(string);
        if (this.result.getCode().intValue() == 0)
            UserSession.getInstance().getUser().setFeel(activity.wishAdapter.getState());
        // finish runs whether or not the save succeeded; only a zero code updates the session
        // user's feel.
        activity.finish();
    }

    @Override
    public final void before() {
        super.before();
    }

    @Override
    public final String run(Bundle[] paramArrayOfBundle) {
        Bundle localBundle = new Bundle();
        localBundle.putInt("feel", this.activity.wishAdapter.getState());
        UserApi2.getInstance();
        this.result = UserApi2.saveUser(localBundle);
        return this.result.getMessage();
    }
}
