/*
 * Live local search over friendsters. filterUsers scans the list from UserDbOperator by name and
 * refills displayedUsers, the list the adapter was built on. The result list and the empty-text
 * view swap visibility depending on whether anything matched. onCreate gives the field focus,
 * posts a delayed keyboard request and attaches text, click and scroll listeners, each given this
 * activity. Opening and finish use the same fade animation, and hideSoftInput lowers the keyboard.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.adapter.UserListAdapter2;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.model.common.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户本地搜索 ， 注意这里的搜索结果是动态的实时的
 *
 */
public class NativeSearchActivity extends BaseActivity {

    EditText searchEdit;
    private Button cancelButton;
    private TextView emptyText;
    private ListView resultList;

    UserListAdapter2 adapter;
    /**
     * Passed to the adapter in onCreate, so filterUsers clears and refills it in place rather than
     * assigning a new list.
     */
    List<User> displayedUsers = new ArrayList<User>();
    private List<User> matchedUsers = new ArrayList<User>();
    InputMethodManager inputMethodManager;

    // 隐藏软键盘
    static void hideSoftInput(NativeSearchActivity activity) {
        // Needs both the input manager and a focused view to get a window token; otherwise it does
        // nothing.
        if (activity.inputMethodManager != null && activity.getCurrentFocus() != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 根据输入框中的值来改变listview的数据
    public final void filterUsers(String values) {
        // All spaces are removed, not just trimmed. Typing "An na" searches for "anna", which
        // matches a name "Anna" but not "An Na", because names keep their spaces.
        values = values.replace(" ", "");
        if (!values.equals("")) {
            List<User> friendsters = UserDbOperator.getInstance()
                    .getFriendsters();
            matchedUsers.clear();
            for (int i = 0; i < friendsters.size(); i++) {
                User user = friendsters.get(i);
                if (user.getName().toLowerCase()
                        .contains(values.toLowerCase())) {
                    matchedUsers.add(user);
                }
            }
            // 实时过滤
            displayedUsers.clear();
            // With at least one match the list is shown and the empty text hidden; with none the
            // list is hidden and the empty text shown.
            if (matchedUsers.size() != 0) {
                displayedUsers.addAll(matchedUsers);
                adapter.notifyDataSetChanged();
                resultList.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                resultList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty or all-space query only empties the list; the visibility of the list and
            // the empty text stays as it was.
            displayedUsers.clear();// 如果输入的是为空，则清空users
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_search_layout);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        searchEdit = (EditText) findViewById(R.id.et_search);
        emptyText = (TextView) findViewById(R.id.search_text);
        resultList = (ListView) findViewById(R.id.list_view);

        adapter = new UserListAdapter2(context, displayedUsers);
        resultList.setAdapter(adapter);

        searchEdit.requestFocus();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 界面一启动就立即弹出键盘
        searchEdit.postDelayed(new NativeSearchShowKeyboardRunnable(this), 500);

        cancelButton.setOnClickListener(new NativeSearchBackListener(this));

        searchEdit.addTextChangedListener(new NativeSearchTextWatcher(this));

        resultList.setOnItemClickListener(new NativeSearchItemClickListener(this));

        resultList.setOnScrollListener(new NativeSearchScrollListener(this));
    }


}
