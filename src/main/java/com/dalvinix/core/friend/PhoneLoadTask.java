/*
 * Loads the registered users linked to the phone book. before shows a progress dialog; run stores
 * the response in the fragment's userList and returns its message; after closes the dialog and
 * either populates the list or shows that message as a toast.
 */
package com.dalvinix.core.friend;

import android.os.Bundle;

import com.dalvinix.core.R;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

final class PhoneLoadTask extends Task {
    final PhoneFriendsFragment fragment;

    PhoneLoadTask(PhoneFriendsFragment phonefriendsfragment) {
        fragment = phonefriendsfragment;
    }

    @Override
    public final void before() {
        super.before();
        DialogHelper.showProgress(fragment.context, fragment
                .getString(R.string.hint_load));
    }

    @Override
    public final String run(Bundle... args) {
        // Stored on the fragment rather than on the task, so after reads it from there.
        fragment.userList = (UserList) UserApi.getInstance().getThirdPartyFriends("phonebook");
        // 获取通讯录
        return fragment.userList == null ? null : fragment.userList.getMessage();
    }

    @Override
    public final void after(String result) {
        super.after(result);
        DialogHelper.closeProgress();
        // Code 0 is the success case, and only then is loaded set, so a failed fetch lets the next
        // resume try again.
        if (fragment.userList != null && fragment.userList.getCode() == 0) {
            fragment.loaded = true;
            fragment.populateFriends(fragment.userList.getData());
        } else {
            ToastUtils.show(fragment.context, result);
        }
    }
}
