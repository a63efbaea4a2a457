package com.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinix.core.R;

/**
 * The library's alert: a title (or a title view), a message, a list of items or a body view, and
 * up to two buttons. A button or an item runs its listener and then closes the dialog.
 */
public class BaseAlertDialog extends Dialog implements AlertDialog {

    private final ViewGroup titlePanel;
    private final TextView titleText;
    private final TextView messageText;
    private final ListView itemList;
    private final ViewGroup bodyPanel;
    private final Button positiveButton;
    private final Button negativeButton;

    public BaseAlertDialog(Context context) {
        super(context);
        // This request has to come before setContentView, because a window feature can't be
        // requested once content is set. The layout draws its own title panel.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_alert_dialog);
        // The views are looked up once. Each setter only shows its own part, so parts never set
        // keep the visibility the layout gives them.
        titlePanel = (ViewGroup) findViewById(R.id.custom_alert_title_panel);
        titleText = (TextView) findViewById(R.id.custom_alert_title);
        messageText = (TextView) findViewById(R.id.custom_alert_message);
        itemList = (ListView) findViewById(R.id.custom_alert_list);
        bodyPanel = (ViewGroup) findViewById(R.id.custom_alert_body);
        positiveButton = (Button) findViewById(R.id.custom_alert_positive);
        negativeButton = (Button) findViewById(R.id.custom_alert_negative);
    }

    /**
     * A null or empty title hides the title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
        // An empty title hides the bar as well. setMessage hides only on null.
        titlePanel.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Puts the view in the title bar's place.
     */
    public void setTitleView(View view) {
        // Clears what was there first, so a second call replaces the view rather than adding to
        // it.
        titlePanel.removeAllViews();
        titlePanel.addView(view);
        titlePanel.setVisibility(View.VISIBLE);
    }

    /**
     * A null message hides the message.
     */
    public void setMessage(CharSequence message) {
        messageText.setText(message);
        messageText.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    public void setBodyView(View view) {
        // Clears the panel first, so a second call replaces the body.
        bodyPanel.removeAllViews();
        bodyPanel.addView(view);
        bodyPanel.setVisibility(View.VISIBLE);
    }

    /**
     * The listener is told the index of the item tapped.
     */
    public void setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        // Rows use custom_alert_item. The items array must not be null.
        itemList.setAdapter(new ArrayAdapter<CharSequence>(getContext(), R.layout.custom_alert_item, items));
        // The wrapper gets this dialog, so the listener receives the dialog and the tapped index.
        itemList.setOnItemClickListener(new AlertItemClickListener(this, listener));
        itemList.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // BUTTON_POSITIVE is -1 and BUTTON_NEGATIVE is -2. The listener is told one of these as
        // which.
        setButton(positiveButton, text, DialogInterface.BUTTON_POSITIVE, listener);
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(negativeButton, text, DialogInterface.BUTTON_NEGATIVE, listener);
    }

    private void setButton(Button button, CharSequence text, int which,
            DialogInterface.OnClickListener listener) {
        button.setText(text);
        // A second call replaces the earlier text and listener. The listener may be null, as the
        // picker dialogs' cancel buttons pass.
        button.setOnClickListener(new AlertButtonListener(this, which, listener));
        button.setVisibility(View.VISIBLE);
    }

    /**
     * Lets callers reach the confirm button directly.
     */
    public Button getPositiveButton() {
        return positiveButton;
    }
}
