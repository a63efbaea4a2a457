/*
 * Header row that inflates a layout into itself and shows the title passed to the constructor;
 * showDivider only makes the layout's divider visible, and nothing here hides it again.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;

public final class TitleHeaderView extends RelativeLayout {
    private String title;
    private TextView titleView;
    private View divider;

    public TitleHeaderView(Context context, String title) {
        super(context);
        this.title = title;
        init(context);
    }

    private void init(Context context) {
        // With this view as root the layout is attached to it, so the view returned is this
        // layout, which both lookups search.
        View view = inflate(context, R.layout.title_header_item, this);
        titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(title);
        divider = view.findViewById(R.id.divider);
    }

    public final void showDivider() {
        divider.setVisibility(View.VISIBLE);
    }
}
