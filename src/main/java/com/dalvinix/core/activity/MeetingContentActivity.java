/*
 * Lets the user type the content for a new activity tied to one wish. The wishId and draft content
 * come from intent extras, and the wish name and its verbs come from WishCache. The verbs are
 * listed for picking through MeetingContentItemClickListener. onNewIntent reloads everything the
 * same way, so a reused instance shows the new wish. checkContent guards publishing, which starts
 * from the action bar's right button.
 */
package com.dalvinix.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.adapter.WishVerbAdapter;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.WishVerb;
import com.dalvinix.core.utils.ToastUtils;
import com.dalvinix.core.view.ActionBar;

import java.util.List;

public class MeetingContentActivity extends BaseActivity {

    WishVerbAdapter adapter;

    private ListView listView;

    private List<WishVerb> wishVerbs;

    private TextView descriptionText;

    private String wishName;

    private ActionBar actionBar;

    EditText contentEdit;

    /**
     * Kept as a field so listeners and adapters built outside onCreate can use this activity as
     * their Context.
     */
    Context activityContext;

    String wishId;

    private String content;

    private ImageView clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_content_layout);
        activityContext = this;
        listView = (ListView) findViewById(R.id.lv_meeting_content);
        clearButton = (ImageView) findViewById(R.id.meeting_content_clear);
        descriptionText = (TextView) findViewById(R.id.tv_meeting_content_description);
        contentEdit = (EditText) findViewById(R.id.meeting_content_text);
        initViews();
        clearButton.setOnClickListener(new MeetingContentClearListener(this));
        listView.setOnItemClickListener(new MeetingContentItemClickListener(this));
        loadWishFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadWishFromIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadWishFromIntent(Intent intent) {
        // Without extras, wishId, wishName, wishVerbs and content keep their previous values and
        // are shown again.
        if (intent != null && intent.getExtras() != null) {
            wishId = intent.getExtras().getString("wishId");
            // The result of getWish is used directly, so an id missing from the cache throws
            // before the verbs are read.
            wishName = WishCache.getInstance().getWish(wishId).getName();
            wishVerbs = WishCache.getInstance()
                    .findVerbsByWishId(wishId);
            content = intent.getExtras().getString("content");
        }
        descriptionText
                .setText("发起一个与" + wishName
                        + "相关的活动");
        contentEdit.setText(content);
        // The adapter is rebuilt on each load so it always holds the current verb list.
        adapter = new WishVerbAdapter(activityContext, wishVerbs);
        listView.setAdapter(adapter);
    }

    // Shows a toast and returns false when no content was entered
    boolean checkContent() {
        boolean valid;
        // TextUtils.isEmpty treats both null and zero-length text as empty, so one blank space
        // counts as content.
        if (TextUtils.isEmpty(contentEdit.getText())) {
            ToastUtils.show(activityContext, getString(R.string.check_content_Input));
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    protected final void initViews() {
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        actionBar
                .setTitle(getString(R.string.meeting_content_actionbar_title));
        actionBar.setRightText(
                R.string.btn_complete);
        actionBar.setLeftClickListener(new MeetingContentCloseListener(this));
        // The right "complete" button runs MeetingContentPublishClick, and the left button closes
        // the screen.
        actionBar.setRightClickListener(new MeetingContentPublishClick(this));
    }
}
