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
public class ProgressDialog extends Dialog {

    private CharSequence message;
    /**
     * Null until onCreate, which runs on the first show. Before then, setMessage only stores the
     * text.
     */
    private TextView messageText;

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_alert_progress_dialog);
        messageText = (TextView) findViewById(R.id.custom_alert_progress_message);
        // Applies a message that was set before the view existed.
        messageText.setText(message);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageText != null) {
            messageText.setText(message);
        }
    }
}
