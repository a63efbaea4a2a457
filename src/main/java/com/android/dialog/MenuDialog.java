package com.android.dialog;

import android.content.Context;

/**
 * A menu of items to pick one from, set up as by {@link DialogBuilder}.
 */
public class MenuDialog extends DialogBuilder {

    /**
     * Adds nothing to DialogBuilder; items go in through setItems.
     */
    public MenuDialog(Context context) {
        super(context);
    }
}
