/*
 * ImageView drawn as a rounded shape with a colored border: it fills its full bounds in a color
 * picked from the selected, pressed or normal state, then draws the image clipped to an inner
 * rounded rectangle inset by the border width. The default radius Float.MAX_VALUE gives an ellipse
 * that fills the view, and resetCorners switches to a radius of 3 with a border of 1. Sizes count
 * as dp by default and are scaled by the screen density, which is read once and kept in a static
 * field.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShapeImageView extends ImageView {
    private boolean dpUnits = true;
    private int normalColor = 0xFFFFFFFF;
    private int pressedColor = 0xFFFFFFFF;
    private int selectedColor = 0xFFFFFFFF;
    private int borderWidth = 1;
    /**
     * Float.MAX_VALUE marks the ellipse case in draw.
     */
    private float cornerRadius = Float.MAX_VALUE;
    /**
     * Shared by all instances and read on the first draw that finds it still 0.
     */
    private static float density;
    /**
     * Set after the first full draw, so paint setup runs only until then, and resetCorners only
     * invalidates once it is set.
     */
    private boolean paintsReady;
    private final RectF contentRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint();

    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void resetCorners() {
        this.dpUnits = true;
        this.cornerRadius = 3;
        this.borderWidth = 1;
        if (this.paintsReady) {
            invalidate();
        }
    }

    public final void setNormalColor(int color) {
        this.normalColor = color;
    }

    public final void setSelectedColor(int color) {
        this.selectedColor = color;
    }

    @Override
    public void draw(Canvas canvas) {
        // With neither a radius nor a border the image is drawn plainly, with no layers.
        if ((this.cornerRadius == 0) && (this.borderWidth == 0)) {
            super.draw(canvas);
            return;
        }
        if (!this.paintsReady) {
            this.maskPaint.setAntiAlias(true);
            this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            this.borderPaint.setAntiAlias(true);
        }
        if (density == 0.0F) {
            density = getContext().getResources().getDisplayMetrics().density;
        }
        int width = getWidth();
        int height = getHeight();

        float cornerRadiusX;
        float cornerRadiusY;
        // E.g. a 100×60 view gets radii 50 and 30, an ellipse; a radius of 3 dp at density 2
        // becomes 6 px.
        if (this.cornerRadius == Float.MAX_VALUE) {
            cornerRadiusX = width / 2;
            cornerRadiusY = height / 2;
        } else {
            if (this.dpUnits) {
                cornerRadiusY = this.cornerRadius * density;
            } else {
                cornerRadiusY = this.cornerRadius;
            }
            cornerRadiusX = cornerRadiusY;
        }
        int borderW;
        if (this.dpUnits) {
            // The border is cut to whole pixels, e.g. 1 dp at density 1.5 gives 1 px.
            borderW = (int) (this.borderWidth * density);
        } else {
            borderW = this.borderWidth;
        }
        this.contentRect.set(borderW, borderW, width - borderW, height - borderW);

        int borderColor = this.normalColor;
        if (isSelected()) {
            borderColor = this.selectedColor;
        } else if (isPressed()) {
            borderColor = this.pressedColor;
        }
        this.borderPaint.setColor(borderColor);

        // The border color fills the whole rounded bounds; the image drawn later covers all but
        // the inset ring.
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadiusX, cornerRadiusY, this.borderPaint);

        canvas.saveLayer(this.contentRect, this.borderPaint, Canvas.ALL_SAVE_FLAG);
        // -1 is opaque white, the shape that the SRC_IN layer below keeps.
        this.borderPaint.setColor(-1);

        // The radii are capped by the inner rectangle's size.
        canvas.drawRoundRect(this.contentRect, Math.min(cornerRadiusX, this.contentRect.width()),
                Math.min(cornerRadiusY, this.contentRect.height()), this.borderPaint);

        // The mask layer uses SRC_IN, so the image drawn into it keeps only the pixels that fall
        // on the white shape.
        canvas.saveLayer(this.contentRect, this.maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
        this.paintsReady = true;
    }
}
