package com.android.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvinix.core.R;

/**
 * A number picker: an increment button, the value as editable text and a decrement button. The
 * value always stays within [minValue, maxValue]; holding a button repeats its step.
 */
public class NumberPicker extends LinearLayout {

    static final char[] ACCEPTED_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    final EditText inputText;
    String[] displayedValues;
    int minValue;
    int maxValue;
    int value;
    long repeatDelay = 300;
    private ValueFormatter formatter;
    private Refreshable refreshable;
    final RepeatRunnable repeatRunnable;
    private final PickerCommitRunnable commitRunnable;
    private final PickerSelectionRunnable selectionRunnable;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.custom_number_picker, this, true);
        PickerButtonListener buttonListener = new PickerButtonListener(this);
        for (int id : new int[] {R.id.custom_numberpicker_increment, R.id.custom_numberpicker_decrement}) {
            View button = findViewById(id);
            button.setOnClickListener(buttonListener);
            button.setOnLongClickListener(buttonListener);
            button.setOnTouchListener(buttonListener);
        }
        inputText = (EditText) findViewById(R.id.custom_numberpicker_input);
        inputText.setOnFocusChangeListener(new PickerFocusListener(this));
        inputText.setFilters(new InputFilter[] {new PickerKeyListener(this)});
        // Asks for a number keyboard without changing the key listener; the filter set above stays
        // in place.
        inputText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        repeatRunnable = new RepeatRunnable(this);
        commitRunnable = new PickerCommitRunnable(this);
        selectionRunnable = new PickerSelectionRunnable(this);
        // Shows the initial value 0, since min and max are both 0 until set.
        updateView();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = clamp(value);
        updateView();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Re-clamps the current value against the new bound.
        setValue(value);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValue(value);
    }

    /**
     * Labels shown instead of the numbers, the first for minValue. Null shows the numbers.
     */
    public void setDisplayedValues(String[] displayedValues) {
        // Must hold maxValue - minValue + 1 labels; with fewer, updateView throws
        // ArrayIndexOutOfBoundsException.
        this.displayedValues = displayedValues;
        updateView();
    }

    public void setFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
        updateView();
    }

    /**
     * Told after each change that the user makes.
     */
    public void setRefreshable(Refreshable refreshable) {
        // setValue and the bound setters never call it.
        this.refreshable = refreshable;
    }

    private int clamp(int v) {
        // With 2 to 100, 150 gives 100 and -3 gives 2. When minValue exceeds maxValue, the result
        // is minValue.
        return Math.max(minValue, Math.min(maxValue, v));
    }

    /**
     * Shows the current value in the text field.
     */
    void updateView() {
        String text;
        if (displayedValues != null) {
            // value - minValue is the label index; for example, min -1 and value 0 use the second
            // label.
            text = displayedValues[value - minValue];
        } else if (formatter != null) {
            text = formatter.format(value);
        } else {
            text = String.valueOf(value);
        }
        inputText.setText(text);
    }

    void notifyChange() {
        if (refreshable != null) {
            refreshable.refresh();
        }
    }

    void changeValueByOne(boolean increment) {
        // At a bound the value stays put, yet the text is rewritten and refreshable is still told.
        value = clamp(increment ? value + 1 : value - 1);
        updateView();
        notifyChange();
    }

    /**
     * The value that the text stands for: the first label starting with it, ignoring case, or
     * else its number; minValue when it is neither.
     */
    int getSelectedPos(String text) {
        if (displayedValues != null) {
            // Prefix match, so a short text picks the earliest label that starts with it.
            String lower = text.toLowerCase();
            for (int i = 0; i < displayedValues.length; i++) {
                if (displayedValues[i].toLowerCase().startsWith(lower)) {
                    return minValue + i;
                }
            }
        }
        try {
            // A typed number is taken as the value itself, not a label position. It may lie out of
            // range, and the caller clamps it.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // Text that is neither a label prefix nor a number falls back to minValue.
            return minValue;
        }
    }

    /**
     * Takes the typed text as the value. The text is rewritten, and the change told, once the
     * focus change is over.
     */
    void validateInputTextView(View v) {
        String text = String.valueOf(((TextView) v).getText());
        // Empty text leaves the value unchanged, and the posted commit writes the current value
        // back.
        if (!TextUtils.isEmpty(text)) {
            value = clamp(getSelectedPos(text));
        }
        // Removing first keeps just one commit pending when focus changes twice in a row.
        removeCallbacks(commitRunnable);
        post(commitRunnable);
    }

    /**
     * Selects part of the text once the edit in progress has been applied. Only the latest request
     * is kept, as it alone fits the text.
     */
    void postSetSelection(int start, int end) {
        // The fields are overwritten in place, so a pending run uses the newest range.
        selectionRunnable.start = start;
        selectionRunnable.end = end;
        removeCallbacks(selectionRunnable);
        post(selectionRunnable);
    }
}
