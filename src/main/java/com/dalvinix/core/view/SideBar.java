/*
 * Vertical index bar of A to Z and "#": a touch's height maps to a letter by sharing the view's
 * height evenly among the letters, and each change of letter during a touch goes to the listener
 * and to an optional hint TextView. Lifting or cancelling clears the selection and hides the hint.
 * Drawing centers each letter in its slot, using the text color and a size from a dimension
 * resource.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalvinix.core.R;

public class SideBar extends View {
    private TextView hintView;
    private LetterChangeListener listener;
    /**
     * -1 means no letter is selected.
     */
    private int selectedIndex = -1;
    private int textColor;
    private Paint paint = new Paint();
    /**
     * Public, static and mutable; onDraw returns early if it is null or empty.
     */
    public static String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setTextColor(int color) {
        textColor = color;
    }

    public final void setHintView(TextView textView) {
        hintView = textView;
    }

    public final void setOnLetterChangedListener(
            LetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = selectedIndex;
        final LetterChangeListener listener = this.listener;
        // E.g. y = 250 in a view 540 px tall gives (int) (250 / 540 * 27) = 12, the letter "M";
        // indexes outside 0 to 26 are ignored below.
        final int index = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                selectedIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(INVISIBLE);
                }
            }
            break;

            default: {
                // Reports only when the letter changes, so a finger held still fires once.
                if (oldIndex != index && index >= 0 && index < LETTERS.length) {
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                    if (hintView != null) {
                        hintView.setText(LETTERS[index]);
                        hintView.setVisibility(VISIBLE);
                    }
                    selectedIndex = index;
                    invalidate();
                }
            }
        }
        // Always consumes the event and never calls super, so the bar gets the whole gesture and
        // View's own touch handling is skipped.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int height = getHeight();
        final int width = getWidth();

        if (LETTERS == null || LETTERS.length == 0)
            return;

        // E.g. 540 px gives slots 20 px tall, and letter i's baseline sits at the bottom of its
        // slot, 20 × (i + 1).
        final int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(textColor);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.side_bar_size));

            final float xPos = width / 2
                    - paint.measureText(LETTERS[i]) / 2;
            final float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // The paint is reset after each letter, which is why color, typeface, anti-aliasing
            // and size are set again at the top of the loop.
            paint.reset();
        }
    }
}
