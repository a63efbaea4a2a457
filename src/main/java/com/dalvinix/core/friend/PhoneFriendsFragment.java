/*
 * Shows the user's phone contacts split into contacts linked to registered accounts and contacts
 * not yet registered, but only once the account has a bound phone. On resume it switches between
 * the bound and unbound views and, until a load succeeds, either starts PhoneLoadTask to fetch
 * registered users or, when offline, builds the list from contacts alone. populateFriends matches
 * each returned user to contacts by number, publishes the combined list under "phone_book_list"
 * for the search screen, and installs a new adapter. The package's listeners read adapter, context
 * and userList directly, and a search result under request code 1 recounts the checked friends for
 * the host.
 */
package com.dalvinix.core.friend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.FindFriendsHandler;
import com.dalvinix.core.adapter.FriendListAdapter;
import com.dalvinix.core.cache.ContactsOperator;
import com.dalvinix.core.model.Contact;
import com.dalvinix.core.model.Friend;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.UserList;
import com.dalvinix.core.utils.DeviceInfoUtils;
import com.dalvinix.core.utils.HttpAsyncTask;
import com.dalvinix.core.utils.ParamsData;

import java.util.ArrayList;
import java.util.List;

public final class PhoneFriendsFragment extends BaseFragment {
    /**
     * Null until populateFriends runs, so the scroll listener and onActivityResult check it before
     * use.
     */
    FriendListAdapter adapter;
    UserList userList;
    /**
     * Set only by PhoneLoadTask after a successful fetch, so later resumes skip the network; the
     * offline path leaves it false, and the next resume with a connection fetches again.
     */
    boolean loaded = false;
    private FindFriendsHandler host;
    private ListView listView;
    private View bindOkView, bindNoView;
    /**
     * Holds the same Friend objects as the two sublists, so a checked flag changed through any of
     * them shows in all three.
     */
    private ArrayList<Friend> allFriends = new ArrayList<Friend>();
    private List<Friend> joinedFriends = new ArrayList<Friend>();
    private List<Friend> unjoinedFriends = new ArrayList<Friend>();

    public PhoneFriendsFragment() {
    }

    public PhoneFriendsFragment(FindFriendsHandler host) {
        this.host = host;
    }

    /**
     * Rebuilds all three lists from scratch, and treats a null user list as empty so every contact
     * becomes unjoined. Each user's number selects matching contacts; those become joined entries
     * and are removed from the remaining contacts, and whatever is left becomes unjoined. Example:
     * contacts A(111), B(222), C(333) and one user with 222 give joined B and unjoined A and C.
     */
    void populateFriends(List<User> users) {
        joinedFriends.clear();
        allFriends.clear();
        unjoinedFriends.clear();
        if (users == null) {
            users = new ArrayList<User>();
        }
        List<Contact> contacts = ContactsOperator.getInstance().getAllContacts(); // 通讯录
        List<Contact> contacts2 = new ArrayList<Contact>();
        for (User user : users) {
            String cellphone = user.getCellphone();
            // A number matching two contacts gives two joined entries that share one User, whose
            // name and number end up taken from the last matching contact.
            contacts2 = ContactsOperator.getInstance().getContactsByNumber(cellphone);
            // 从通讯录中去除已绑定手机部分,余下为未绑定
            contacts.removeAll(contacts2);
            // 绑定手机的部分显示真实姓名和手机号
            for (Contact c2 : contacts2) {
                user.setOpenname(c2.getName());
                user.setCellphone(c2.getNumberString());
                Friend f = new Friend();
                f.setJoined(true);
                f.setUser(user);
                f.setChecked(false);
                f.setReconmend(false);
                joinedFriends.add(f);
                allFriends.add(f);
            }
        }
        // 余下未绑定的部分显示电话通信录中的信息
        for (Contact c2 : contacts) {
            User user = new User();
            user.setOpenname(c2.getName());
            user.setCellphone(c2.getNumberString());
            Friend f = new Friend();
            f.setJoined(false);
            f.setUser(user);
            f.setChecked(false);
            f.setReconmend(false);
            unjoinedFriends.add(f);
            allFriends.add(f);
        }

        // Stored under the key that PhoneSearchClickListener passes as "paramName", so the search
        // screen can look up these same Friend objects.
        ParamsData.addData("phone_book_list", allFriends);
        // The last argument, 1, equals the request code this fragment checks in onActivityResult.
        adapter = new FriendListAdapter(context, joinedFriends, unjoinedFriends, true, host, 1);
        listView.setAdapter(adapter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one PhoneSearchClickListener uses; a result code of 0
        // (Activity.RESULT_CANCELED) triggers the recount.
        if (requestCode == 1) {
            if (resultCode == 0 && adapter != null) {
                int count = 0;
                Message msg = new Message();
                // Counts checked entries across joined and unjoined friends together. For example,
                // two checked contacts send what = 1, arg1 = 2 to the host.
                for (int i = 0; i < allFriends.size(); i++) {
                    if (allFriends.get(i).isChecked()) {
                        count++;
                    }
                }

                msg.what = 1;
                msg.arg1 = count;
                host.sendMessage(msg);
                // Redraws the rows so their checkboxes match the checked flags as they now stand.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_frined_phone_layout, container, false);

        bindOkView = view.findViewById(R.id.bindphone_ok);
        bindNoView = view.findViewById(R.id.bindphone_no);

        listView = (ListView) view.findViewById(R.id.list_view);
        EditText et_searchfriends = (EditText) view.findViewById(R.id.et_searchfriends);

        et_searchfriends.setOnClickListener(new PhoneSearchClickListener(this));

        TextView bindphone_tv = (TextView) view.findViewById(R.id.bindphone_tv);
        bindphone_tv.setOnClickListener(new PhoneBindClickListener(this));

        listView.setOnItemClickListener(new PhoneItemClickListener(this));
        listView.setOnScrollListener(new PhoneScrollListener(this));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so binding a phone on another screen and coming back updates the
        // views here.
        boolean bind = UserSession.getInstance().isPhoneBound();

        bindOkView.setVisibility(bind ? View.VISIBLE : View.GONE);
        bindNoView.setVisibility(bind ? View.GONE : View.VISIBLE);
        if (bind && !loaded) {
            if (DeviceInfoUtils.isConnect(context)) {
                addHttpTask(new HttpAsyncTask(context, new PhoneLoadTask(this)));
            } else {
                populateFriends((List<User>) null);
            }
        }
    }
}
