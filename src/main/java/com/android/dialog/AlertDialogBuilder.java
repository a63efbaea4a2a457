package com.android.dialog;

import android.content.Context;

/**
 * An alert with a title, a message and buttons, set up as by {@link DialogBuilder}.
 */
public class AlertDialogBuilder extends DialogBuilder {

    /**
     * Adds nothing to DialogBuilder; every setter still returns the DialogBuilder type.
     */
    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
