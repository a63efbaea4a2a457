/*
 * Holds the row views that WishAdapter looks up once per inflated row and keeps in the row's tag
 * for reuse.
 */
package com.dalvinix.core.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.view.ImageHeadView;

final class WishViewHolder2 {
    ImageHeadView wishView;
    TextView nameText;
    RelativeLayout nodeLayout;
    RelativeLayout wishLayout;
    TextView nodeText;
}
