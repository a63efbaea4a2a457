/*
 * Wraps a single BaseAlertDialog made in the constructor; each setter forwards to it and returns
 * the builder so calls can be chained, and create or show hand out that same instance.
 */
package com.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Sets up a {@link BaseAlertDialog} step by step; {@link #create()} hands it out and
 * {@link #show()} shows it as well.
 */
public class DialogBuilder {

    /**
     * Shared by all calls; a builder never makes a second dialog, so setters used after create
     * still change the dialog already handed out.
     */
    private final BaseAlertDialog dialog;

    public DialogBuilder(Context context) {
        dialog = new BaseAlertDialog(context);
    }

    public DialogBuilder setTitle(CharSequence title) {
        dialog.setTitle(title);
        return this;
    }

    public DialogBuilder setNoTitle() {
        // A null title makes BaseAlertDialog hide the whole title panel.
        dialog.setTitle(null);
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        dialog.setMessage(message);
        return this;
    }

    public DialogBuilder setMessage(int messageId) {
        // The resource is resolved through the dialog's context with getText, so styled text keeps
        // its styling.
        dialog.setMessage(dialog.getContext().getText(messageId));
        return this;
    }

    public DialogBuilder setView(View view) {
        dialog.setBodyView(view);
        return this;
    }

    public DialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        dialog.setItems(items, listener);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setPositiveButton(text, listener);
        return this;
    }

    public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setNegativeButton(text, listener);
        return this;
    }

    /**
     * A "确定" button.
     */
    public DialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
        return setPositiveButton("确定", listener);
    }

    /**
     * A "取消" button.
     */
    public DialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
        return setNegativeButton("取消", listener);
    }

    public BaseAlertDialog create() {
        return dialog;
    }

    public BaseAlertDialog show() {
        // Returns the same instance that create would, now showing.
        dialog.show();
        return dialog;
    }
}
