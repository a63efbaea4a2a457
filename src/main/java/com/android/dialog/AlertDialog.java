package com.android.dialog;

import android.content.DialogInterface;
import android.view.Window;

/**
 * An alert dialog as the builder {@link DialogBuilder} hands it out; {@link BaseAlertDialog} is the one kind.
 */
public interface AlertDialog extends DialogInterface {

    /**
     * Shows the dialog. Callers that hold only this interface can still show it.
     */
    void show();

    boolean isShowing();

    Window getWindow();

    /**
     * When false, neither back nor a touch outside cancels the dialog.
     */
    void setCancelable(boolean cancelable);

    void setOnCancelListener(DialogInterface.OnCancelListener listener);
}
