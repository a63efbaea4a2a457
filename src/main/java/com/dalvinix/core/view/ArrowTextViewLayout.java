/*
 * Shows one line of text with an arrow icon that is present only when a title is given.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.Tool;

public class ArrowTextViewLayout extends LinearLayout{
    private TextView titleView;
    private ImageView arrowView;
    public ArrowTextViewLayout(Context context) {
        super(context);
        initViews();
    }
    public ArrowTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    private void initViews() {
        // With this as the root, the inflated children attach to this layout, and the returned
        // view is this layout itself.
        View view = inflate(getContext(), R.layout.arrow_text_layout, this);
        titleView = (TextView) view.findViewById(R.id.title);
        arrowView = (ImageView) view.findViewById(R.id.arrow);
    }
    
    /**
     * An empty title (by Tool.isEmpty) hides the arrow and shows arrowTitle unchanged. Otherwise
     * the arrow shows, and a title over 12 characters is cut to its first 12 plus "...", so a
     * 15-character title shows as 12 characters and three dots.
     */
    public final void setTitleAndArrow(String title, String arrowTitle) {
        if (Tool.isEmpty(title)) {
            arrowView.setVisibility(View.GONE);
            titleView.setText(arrowTitle);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            String show = title.length() > 12 ? title.substring(0, 12) + "..." : title;
            titleView.setText(show);
        }
    }
    
}
