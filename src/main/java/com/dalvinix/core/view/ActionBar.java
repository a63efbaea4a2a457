/*
 * A title bar view that inflates its own layout into itself. Its final setters control the left
 * and right tap areas, the title text or title image, a progress indicator and a broadcast icon.
 * The three-argument constructor, which the other two call, looks up every child view once, so
 * each setter expects the layout to define those ids. The title text and title image replace each
 * other: setTitle hides the image and showTitleImage hides the text. The class keeps no state of
 * its own; each setter changes only the view it names.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;

public class ActionBar extends RelativeLayout {

	private ImageView leftImage; 
	private ImageView rightImage;
	private ImageView titleImage;
	private ImageView broadcastImage;

	private TextView leftText;
	private TextView rightText;
	private TextView titleView;
	private ProgressBar progressBar;

	private LinearLayout leftLayout;
	private LinearLayout rightLayout;

	public ActionBar(Context context) {
		this(context, null);
	}

	public ActionBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);   
		// Inflating with this as the root attaches the layout's children directly under this view,
		// so the findViewById calls below search them.
		LayoutInflater.from(context).inflate(R.layout.actionbar, this);
		leftImage = (ImageView) findViewById(R.id.leftView); 
		rightImage = (ImageView) findViewById(R.id.rightView);
		titleImage = (ImageView) findViewById(R.id.titleImage);
		titleView = (TextView) findViewById(R.id.titleView);

		leftText = (TextView) findViewById(R.id.leftText);
		rightText = (TextView) findViewById(R.id.rightText);
		

		progressBar = (ProgressBar) findViewById(R.id.pb_head);
		
		leftLayout = (LinearLayout) findViewById(R.id.left_layout_back);
		rightLayout = (LinearLayout) findViewById(R.id.right_layout_view);
		
		broadcastImage = (ImageView) findViewById(R.id.meeting_info_broadcast);
	}
	
	/**
	 * Only shows the icon; nothing in this class hides it again.
	 */
	public final void showBroadcast() {
	    broadcastImage.setVisibility(View.VISIBLE);
	}
	
	public final void setLeftText(int resId) {
	    leftText.setText(resId);
	}
	
	/**
	 * The listener goes on the whole left layout, so a tap anywhere in it fires, not only a tap on
	 * the left text.
	 */
	public final void setLeftClickListener(OnClickListener l) {
	    leftLayout.setOnClickListener(l);
	}

    public final void setLeftText(String text) {
        leftText.setText(text);
    }

    /**
     * GONE removes the progress bar from the layout, while setLeftVisible and setRightVisible use
     * INVISIBLE, which keeps the space.
     */
    public final void setProgressVisible(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

	
	public final void showTitleImage() {
	    titleImage.setImageResource(R.drawable.ic_meeting_publish_title_bg);
	    titleImage.setVisibility(View.VISIBLE);
	    titleView.setVisibility(View.GONE);
	}
	
	public final void setRightText(int resId) {
	    rightText.setText(resId);
	}
	
	/**
	 * Only the title text is clickable; the title image gets no listener.
	 */
	public final void setTitleClickListener(OnClickListener l) {
	    titleView.setOnClickListener(l);
	}

    public final void setRightText(String text) {
        rightText.setText(text);
    }
	
    /**
     * Unlike setRightLayoutEnabled, this also enables or disables the right text view.
     */
    public final void setRightEnabled(boolean enable) {
        rightLayout.setEnabled(enable);
        rightText.setEnabled(enable);
    }
    
    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }
	
	public final void setRightClickListener(OnClickListener l){
	    rightLayout.setOnClickListener(l);
	}
	
	public final void setTitle(String text) {
	    titleView.setText(text);
	    titleImage.setVisibility(View.GONE);
	}
	
	public final void setLeftVisible(boolean show) {
	    leftLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	public final void hideProgress() {
	    progressBar.setVisibility(View.GONE);
	}

    public final void setBroadcastClickListener(OnClickListener l) {
        broadcastImage.setOnClickListener(l);
	}
    
    public final void setRightVisible(boolean show) {
        rightLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
    
    public final void setRightLayoutEnabled(boolean clickable) {
        rightLayout.setEnabled(clickable);
    }
}
