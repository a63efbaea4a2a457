/*
 * Draws a filled, anti-aliased triangle in a fixed green color, with its base along the top edge
 * of the view and its tip at the middle of the bottom edge.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class OperateIndicateView extends View {
    private Paint paint;

    public OperateIndicateView(Context context) {
        this(context, null);
    }

    public OperateIndicateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperateIndicateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FF239475"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt from the current size on every draw, e.g. a 40×20 view gets the
        // corners (0,0), (20,20) and (40,0).
        Path path = new Path();
        path.moveTo(0, 0); // 左顶点
        path.lineTo(getWidth() / 2, getHeight()); // 底顶点
        path.lineTo(getWidth(), 0); // 右顶点
        path.lineTo(0, 0); // 回到起点
        canvas.drawPath(path, paint);
    }
}
