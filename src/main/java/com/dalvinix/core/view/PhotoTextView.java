/*
 * TextView that shows the part of its text before the first slash, such as the "3" in "3/10", 25
 * pixels larger than its text size. Text with no slash, and empty text, are set unchanged.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class PhotoTextView extends TextView {

    public PhotoTextView(Context context) {
        super(context);
    }

    public PhotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if(!TextUtils.isEmpty(text)&&text.toString().contains("/")) {
            // s[0] is the text before the first slash; for "3/10" the enlarged span covers indexes
            // 0 to 1.
            String[] s = text.toString().split("/");
            SpannableString ss = new SpannableString(text);
            // getTextSize is in pixels, so the prefix gets an absolute pixel size, e.g. 30 px text
            // gives a 55 px prefix.
            ss.setSpan(new AbsoluteSizeSpan((int) (getTextSize() + 25)), 0, s[0].length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            super.setText(ss, type);
        } else {
            super.setText(text, type);
        }
    }
}
