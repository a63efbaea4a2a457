package com.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dalvinix.core.R;

/**
 * A progress dialog: a spinner and a message. Its view is made when it first shows, so window
 * features may be requested until then.
 */
public class H extends Dialog {

    private CharSequence message;
    private TextView messageText;

    public H(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done here rather than in the constructor, so window features can still be requested
        // before the first show.
        setContentView(R.layout.custom_alert_progress_dialog);
        messageText = (TextView) findViewById(R.id.custom_alert_progress_message);
        // Applies a message that was given before the view existed.
        messageText.setText(message);
    }

    public void a(CharSequence message) {
        this.message = message;
        // messageText is null until onCreate. The message is kept and shown then.
        if (messageText != null) {
            messageText.setText(message);
        }
    }

    /**
     * Whether a touch outside the dialog cancels it.
     */
    public void a(boolean cancelOnTouchOutside) {
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }
}
