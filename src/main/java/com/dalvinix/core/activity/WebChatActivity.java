/*
 * Feedback chat screen that hosts a web page in a WebView and sends typed replies to it by calling
 * the page's JavaScript reply function. onCreate enables JavaScript, binds the editor views, wires
 * the emoticon and keyboard toggles and loads the URL from the "url" extra. The emote panel and
 * the soft keyboard take turns: onClick and onBackPressed swap which toggle button is visible, and
 * back closes an open input before finishing. onResume keeps the keyboard hidden, starts
 * IMCoreService and cancels notifications; onPause stops voice playback.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalvinix.core.R;
import com.dalvinix.core.im.messaging.NotificationHelper;
import com.dalvinix.core.im.service.IMCoreService;
import com.dalvinix.core.utils.VoicePlayer;
import com.dalvinix.core.view.ActionBar;
import com.dalvinix.core.view.EmoteInputView;
import com.dalvinix.core.view.EmoticonsEditText;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;

public class WebChatActivity extends BaseActivity
        implements View.OnClickListener {

    protected static int pageSize = 10;

    protected GridView gridView = null;
    WebView webView;
    ProgressBar progressBar;
    protected boolean autoScroll = true;
    protected List<Message> messages = new ArrayList<Message>();
    protected InputMethodManager inputMethodManager = null;

    protected int editorMode = 0;
    protected ActionBar actionBar;
    protected LinearLayout editorLayout;
    protected EmoteInputView emoteInput;
    protected ImageView keyboardButton;
    protected ImageView emoteButton;
    protected EmoticonsEditText editText;
    protected Button sendButton;
    protected RelativeLayout plusBar;
    protected Chronometer recordTimer;


    @Override
    protected final void initViews() {
        actionBar = (ActionBar) findViewById(R.id.chat_main_bar);
        actionBar.setTitle("用户反馈");
        actionBar.setLeftClickListener(new WebChatCloseListener(this));
    }

    /**
     * The send button's window token stands for the whole window, so focus does not matter;
     * inputMethodManager must already be set by onCreate.
     */
    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(sendButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The first back closes the emote panel. If the window's soft input state is VISIBLE, back
     * hides the keyboard. Otherwise it finishes. onResume sets ALWAYS_HIDDEN, so the middle branch
     * runs only after the mode is set to VISIBLE later.
     */
    @Override
    public void onBackPressed() {
        if (emoteInput.isShown()) {
            keyboardButton.setVisibility(View.GONE);
            emoteButton.setVisibility(View.VISIBLE);
            emoteInput.setVisibility(View.GONE);
        } else if (getWindow().getAttributes().softInputMode
                == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            keyboardButton.setVisibility(View.VISIBLE);
            emoteButton.setVisibility(View.GONE);
            hideKeyboard();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching to emoticons hides the keyboard and shows the keyboard toggle in place of
            // the emote toggle.
            case R.id.chat_textditor_ib_emote:
                hideKeyboard();
                keyboardButton.setVisibility(View.VISIBLE);
                emoteButton.setVisibility(View.GONE);

                if (!emoteInput.isShown()) {
                    emoteInput.setVisibility(View.VISIBLE);
                }

                break;
            // Focus is requested before showSoftInput because the input method opens only for a
            // focused view.
            case R.id.chat_textditor_ib_keyboard_left:
                editText.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.GONE);
                emoteButton.setVisibility(View.VISIBLE);

                if (emoteInput.isShown()) {
                    emoteInput.setVisibility(View.GONE);
                }

                editText.requestFocus();

                inputMethodManager.showSoftInput(editText, 0);

                break;
            case R.id.chat_textditor_btn_send:
                // Empty or whitespace-only text is not sent, and the field is cleared before the
                // page is called.
                String message = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(message)) {
                    editText.setText(null);
                    // escape the text so it stays a single JavaScript string literal
                    String escaped = message.replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r");
                    // For example, typed text it's becomes javascript:reply('it\'s').
                    webView.loadUrl("javascript:reply('" + escaped + "')");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_web_chat_layout);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebChatViewClient(this));
        webView.setWebChromeClient(new WebChatChromeClient(this));
        WebSettings settings = webView.getSettings();
        // JavaScript must be on both for the page itself and for the javascript: reply URLs sent
        // from onClick.
        settings.setJavaScriptEnabled(true);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        gridView = (GridView) findViewById(R.id.gridView);
        editorLayout = (LinearLayout) findViewById(R.id.chat_layout_editor);
        emoteInput = (EmoteInputView) findViewById(R.id.chat_eiv_inputview);
        keyboardButton = (ImageView) findViewById(R.id.chat_textditor_ib_keyboard_left);
        emoteButton = (ImageView) findViewById(R.id.chat_textditor_ib_emote);
        sendButton = (Button) findViewById(R.id.chat_textditor_btn_send);
        editText = (EmoticonsEditText) findViewById(R.id.chat_textditor_eet_editer);
        plusBar = (RelativeLayout) findViewById(R.id.message_plus_layout_bar);
        recordTimer = (Chronometer) findViewById(R.id.recorder_chronometer);
        initViews();
        emoteButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        editText.setOnTouchListener(new WebChatTouchListener(this));
        emoteInput.setEditText(editText);
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);

    }

    @Override
    protected void onPause() {
        super.onPause();
        VoicePlayer.create(app).stop();
    }

    @Override
    protected void onResume() {
        // Setting ALWAYS_HIDDEN before the explicit hide keeps the keyboard closed each time the
        // screen returns.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideKeyboard();
        // Runs on every resume; starting a service that is already running delivers another start
        // to it rather than a second instance.
        this.startService(new Intent(context, IMCoreService.class));
        super.onResume();
        NotificationHelper.getInstance().cancelAll();

    }

}
