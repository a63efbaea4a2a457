package com.android.dialog;

import android.content.Context;

/**
 * A list of items to pick one from, set up as by {@link DialogBuilder}.
 */
public class ListDialog extends DialogBuilder {

    /**
     * Adds nothing to DialogBuilder; items go in through setItems.
     */
    public ListDialog(Context context) {
        super(context);
    }
}
