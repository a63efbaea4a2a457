/*
 * Checkable title row whose checked state switches its background and the color of its name text.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;

public class WishCheckableTitleLayout extends RelativeLayout implements Checkable {

	private Context context;
	
	private TextView nameView;
	
	private boolean checked;
	 
	public WishCheckableTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
	}
	
	
	public WishCheckableTitleLayout(Context context) {
		super(context);
		
		this.context = context;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// nameView is looked up only here, and this runs when the layout is inflated from XML;
		// setChecked depends on it.
		nameView = (TextView) findViewById(R.id.plate_wish_name);
	}
	
	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		
		// setBackgroundResource runs after setBackgroundDrawable, so the resource is the
		// background that remains.
		setBackgroundDrawable(checked ? new ColorDrawable(0xffffff) : null);
		setBackgroundResource(checked ? R.color.white : R.drawable.item_plate_title_list_bg);
		nameView.setTextColor(checked ? 
				context.getResources().getColor(R.color.meeting_content_text_color)
				: context.getResources().getColor(R.color.gray));
	}
	
	
	
	@Override
	public void toggle() {
		// Toggling goes through setChecked, so the background and text color follow the new state.
		setChecked(!checked);
	}

}
