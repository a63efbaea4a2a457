package com.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * {@link DialogBuilder} under short names: {@code a(title)}, {@code b(message)} or
 * {@code a(messageId)}, {@code a(cancelable)}, {@code a(view)}, {@code a(items, listener)},
 * {@code a(text, listener)} for the positive and {@code b(text, listener)} for the negative
 * button; {@code b()} hands the dialog out and {@code c()} shows it as well.
 */
public class j extends DialogBuilder {

    public j(Context context) {
        super(context);
    }

    public j a(CharSequence title) {
        setTitle(title);
        return this;
    }

    public j b(CharSequence message) {
        setMessage(message);
        return this;
    }

    /**
     * a(int) is a message id and a(boolean) is cancelable; the overloads differ only by argument
     * type, so a literal's type picks the meaning.
     */
    public j a(int messageId) {
        setMessage(messageId);
        return this;
    }

    public j a(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public j a(View view) {
        setView(view);
        return this;
    }

    public j a(CharSequence[] items, DialogInterface.OnClickListener listener) {
        setItems(items, listener);
        return this;
    }

    /**
     * With text and a listener, a sets the positive button and b the negative one.
     */
    public j a(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public j b(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    /**
     * Returns the same dialog on every call, not a new one.
     */
    public i b() {
        return create();
    }

    public i c() {
        // Shows and returns that one dialog; a second call shows the same instance again.
        return show();
    }
}
