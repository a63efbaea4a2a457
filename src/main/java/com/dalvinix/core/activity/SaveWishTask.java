package com.dalvinix.core.activity;

import android.os.Bundle;

import com.dalvinix.core.api.UserApi2;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

/**
 * Sends the chosen wishes to the server as a comma-joined id list; only a saved list finishes the
 * editing, a failed save shows the server's message and leaves the screen as it is.
 */
final class SaveWishTask extends Task {
    JSONData result;
    final WishChooseActivity activity;

    SaveWishTask(WishChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void after(String string) {
        super.after(string);
        DialogHelper.closeProgress();
        // result is what run stored. Code 0 means saved; any other code shows the message that run
        // returned.
        if (this.result.getCode().intValue() == 0) {
            WishChooseActivity.finishEditing(activity);
        } else {
            ToastUtils.show(activity.context, string);
        }
    }

    @Override
    public final void before() {
        super.before();
        DialogHelper.showProgress(activity.context, "保存意向");
    }

    @Override
    public final String run(Bundle[] paramArrayOfBundle) {
        // Ids are joined in list order with no spaces: 3, 7, 12 gives "3,7,12". An empty list
        // sends "".
        StringBuffer buffer = new StringBuffer();
        for (Wish wish : activity.wishList) {
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append(wish.getId());
        }
        Bundle localBundle = new Bundle();
        localBundle.putString("wishIds", buffer.toString());
        UserApi2.getInstance();
        this.result = UserApi2.saveUser(localBundle);
        // This message reaches after as string and is shown there when the save failed.
        return this.result.getMessage();
    }
}
