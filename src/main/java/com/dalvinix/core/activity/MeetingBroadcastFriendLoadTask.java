/*
 * Loads the candidate list for the invite screen, either from the local contacts store or from the
 * server friend list. before shows a progress dialog. run fills activity.userList, and for
 * contacts also activity.users, then returns the list's message. after closes the dialog. On code
 * 0 it hands users to the adapter and caches under a per-channel key, otherwise it toasts the
 * message. It then toggles the bind views by whether users is empty.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.View;

import com.dalvinix.core.R;
import com.dalvinix.core.api.UserApi;
import com.dalvinix.core.cache.ContactsOperator;
import com.dalvinix.core.model.Contact;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.DialogHelper;
import com.dalvinix.core.utils.Task;
import com.dalvinix.core.utils.ToastUtils;

import java.util.Iterator;
import java.util.List;

final class MeetingBroadcastFriendLoadTask extends Task {

    final MeetingBroadcastFriendActivity activity;

    MeetingBroadcastFriendLoadTask(MeetingBroadcastFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void before() {
        super.before();
        DialogHelper.showProgress(activity.context, activity.context.getString(R.string.hint_load));
    }

    @Override
    public String run(Bundle... args) {
        switch (activity.type) {
        case CONTACTS:
            // For contacts the UserList is built locally in the shape of a server reply: code 0
            // when any contact exists, otherwise code 1 with the no-people message.
            activity.userList = new UserList();
            List<Contact> contacts = ContactsOperator.getInstance().getAllContacts();
            User tempUser = null;
            Contact tempContact = null;
            Iterator<Contact> iterator = contacts.iterator();
            // Clearing first keeps a reload from duplicating entries.
            activity.users.clear();
            while (iterator.hasNext()) {
                // Each contact becomes a User whose name and openname both hold the contact name
                // and whose cellphone holds the number string.
                tempUser = new User();
                tempContact = iterator.next();
                tempUser.setName(tempContact.getName());
                tempUser.setOpenname(tempContact.getName());
                tempUser.setCellphone(tempContact.getNumberString());
                activity.users.add(tempUser);
            }
            if (activity.users.size() > 0) {
                activity.userList.setMessage("操作成功");
                activity.userList.setCode(0);
            } else {
                activity.userList.setMessage(activity.getString(R.string.nopeople_toast));
                activity.userList.setCode(1);
            }
            break;
        case ZNW:
            // The friend list is fetched with argument "0" and the reply is cast to UserList.
            activity.userList = (UserList) UserApi.getInstance().getMyFriends("0");
            break;
        }
        // For channel types not handled above, no case runs and userList keeps its previous value.
        return activity.userList.getMessage();
    }

    @Override
    public void after(String result) {
        super.after(result);
        DialogHelper.closeProgress();
        if (activity.userList.getCode() == 0) {
            // Contacts were already placed in users by run; the server branch copies the reply
            // data in here, clearing first so it replaces rather than appends.
            if (activity.type == ShareChannel.CONTACTS) {
                activity.friendAdapter.setUsers(activity.users, activity.type);
                activity.cacheSelectedFriends("phone_book_list");
            } else {
                activity.users.clear();
                activity.users.addAll(activity.userList.getData());
                activity.friendAdapter.setUsers(activity.users, activity.type);
                activity.cacheSelectedFriends("znw_book_list");
            }
        } else {
            ToastUtils.show(activity.context, result);
        }
        // bindButton is hidden in every case. Example: with 3 users, the text and weibo layouts
        // are hidden and the data layout shown; with 0 users it is the reverse.
        activity.bindButton.setVisibility(View.GONE);
        activity.bindText.setVisibility(activity.users.size() > 0 ? View.GONE : View.VISIBLE);
        activity.bindWeiboLayout.setVisibility(activity.users.size() > 0 ? View.GONE : View.VISIBLE);
        activity.bindDataLayout.setVisibility(activity.users.size() > 0 ? View.VISIBLE : View.GONE);
    }

}
