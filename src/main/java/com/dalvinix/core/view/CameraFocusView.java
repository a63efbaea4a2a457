/*
 * Draws a camera focus marker: four corner brackets and a centre cross around a square centred on
 * the touch point. startFocus starts a 21-frame shrinking animation, and onDraw posts redrawTask
 * again for each next step. Once setFocusResult reports the outcome, a final frame is drawn in
 * green or red, held for one second, then cleared. animationStep drives every phase: values of -1
 * and above draw, and anything lower draws nothing.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class CameraFocusView extends View {

    private Paint paint;
    /**
     * MIN_VALUE is the idle state, so nothing is drawn until startFocus runs.
     */
    private int animationStep = Integer.MIN_VALUE;
    private Rect focusRect;
    /**
     * A Boolean so that null can mean no result yet; startFocus clears it for each new focus
     * attempt.
     */
    private Boolean focusSuccess;

    public CameraFocusView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initPaint();
    }

    public CameraFocusView(Context context, AttributeSet attrs){
        super(context, attrs);
        initPaint();
    }

    public CameraFocusView(Context context){
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setAlpha(100);
    }
    
    public final void startFocus(int x, int y) {
        animationStep = 20;
        focusSuccess = null;
        // The half-size is a tenth of the view width: on a 1080-px-wide view r is 108, giving a
        // 216-px square.
        int r = getWidth() / 10;
        focusRect = new Rect(x - r, y - r, x + r, y + r);
        post(redrawTask);
    }
    
    public final void setFocusResult(boolean success) {
        focusSuccess = success;
        // Step -1 means the shrinking has finished and onDraw stopped reposting while it waited,
        // so drawing must be restarted here. At any other step, the running animation picks up the
        // result by itself.
        if (animationStep == -1) {
            post(redrawTask);
        }
    }

    private Runnable redrawTask = new InvalidateRunnable(this);
    

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animationStep >= -1) {
            // White while shrinking; on the final frame green when focusSuccess is TRUE, and red
            // otherwise.
            paint.setColor(animationStep == -1 ? 
                    (focusSuccess == Boolean.TRUE ? 0xff00ff00 : 0xffff0000) : 
                        0xffffffff);
            // Each edge moves out by step/40 of the focus size. With a 216-px square at step 20,
            // each side gains 108 px, so the marker is 432 px wide. At step 0 it equals focusRect,
            // and at step -1 it is slightly smaller.
            Rect rect = new Rect(focusRect.left - focusRect.width() * animationStep / 40, 
                    focusRect.top - focusRect.height() * animationStep / 40,
                    focusRect.right + focusRect.width() * animationStep / 40, 
                    focusRect.bottom + focusRect.height() * animationStep / 40);
            // Each corner bracket arm is a sixth of the current width or height.
            canvas.drawLine(rect.left, rect.top, rect.left + rect.width() / 6, rect.top, paint);
            canvas.drawLine(rect.left, rect.top, rect.left, rect.top + rect.height() / 6, paint);
            canvas.drawLine(rect.left, rect.bottom, rect.left + rect.width() / 6, rect.bottom, paint);
            canvas.drawLine(rect.left, rect.bottom, rect.left, rect.bottom - rect.height() / 6, paint);
            canvas.drawLine(rect.right, rect.top, rect.right - rect.width() / 6, rect.top, paint);
            canvas.drawLine(rect.right, rect.top, rect.right, rect.top + rect.height() / 6, paint);
            canvas.drawLine(rect.right, rect.bottom, rect.right - rect.width() / 6, rect.bottom, paint);
            canvas.drawLine(rect.right, rect.bottom, rect.right, rect.bottom - rect.height() / 6, paint);

            // The centre cross spans a third of the current width and height.
            canvas.drawLine(rect.centerX() - rect.width() / 6, rect.centerY(), rect.centerX() + rect.width() / 6, rect.centerY(), paint);
            canvas.drawLine(rect.centerX(), rect.centerY() - rect.height() / 6, rect.centerX(), rect.centerY() + rect.height() / 6, paint);

            // 最后的聚焦状态持续1秒钟
            animationStep--;
            // Drawing step 0 leaves the step at -1, and the final frame is posted only if the
            // result has already arrived. Drawing step -1 leaves -2, so the delayed pass after one
            // second draws nothing and clears the marker.
            if (animationStep >= 0 || (animationStep == -1 && focusSuccess != null)) {
                post(redrawTask);
            } else if (animationStep == -2) {
                postDelayed(redrawTask, 1000);
            }
        } 
    }
}
