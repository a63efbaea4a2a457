/*
 * ImageView that passes every bitmap given to setImageBitmap through PhotoUtils.toRoundCorner with
 * the value 3 and shows the result; images set in any other way are shown as given.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalvinix.core.utils.PhotoUtils;

public class RoundCornerImageView extends ImageView {
    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(PhotoUtils.toRoundCorner(bm, 3));
    }
}
