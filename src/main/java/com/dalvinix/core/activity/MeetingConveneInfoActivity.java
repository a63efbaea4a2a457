/*
 * Shows a fixed explanatory screen. Its text says the user can still tell friends about the
 * activity through the reminder function, with that function's icon drawn inline as an ImageSpan
 * sized to the text. The action bar offers only a return button, which closes the screen through
 * MeetingConveneInfoFinishClick.
 */
package com.dalvinix.core.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.view.ActionBar;

public class MeetingConveneInfoActivity extends BaseActivity {

    private TextView descriptionText;

    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_convene_layout);
        descriptionText = (TextView) findViewById(R.id.close_convene_description);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        Drawable broadCast = this.getResources().getDrawable(
                R.drawable.ic_meeting_broadcast_normal_bg);
        // The icon is a square whose side equals the text size in pixels, so it matches the line
        // height of the text.
        int height = (int) this.descriptionText.getTextSize();
        broadCast.setBounds(0, 0, height, height);
        ImageSpan span = new ImageSpan(broadCast,
                ImageSpan.ALIGN_BASELINE);
        SpannableString ss = new SpannableString("你仍然可以通过  ");
        // The span covers only the last character, the second of the two trailing spaces, so one
        // space stays between the text and the icon.
        ss.setSpan(span, ss.length() - 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(ss);
        // Appended after the span, so this part is plain text and the icon sits just before
        // "(提醒)".
        ssb.append(" (提醒) 功能将这个活动告诉你的好友。");
        this.descriptionText.setText(ssb);
        initViews();
    }


    @Override
    protected final void initViews() {
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        actionBar
                .setTitle(getString(R.string.meeting_nearby_convene_describe));
        actionBar.setLeftText(R.string.btn_return);
        actionBar
                .setRightText(getString(R.string.btn_complete));
        actionBar.setLeftClickListener(new MeetingConveneInfoFinishClick(
                this));
        // The right text is set above but the button is then hidden, so only the left return
        // button is shown.
        actionBar.setRightVisible(false);
    }
}
