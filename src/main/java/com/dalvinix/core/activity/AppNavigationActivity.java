/*
 * Shows a full-screen navigation image chosen by the launch extra "orientation". The screen is
 * left only by a horizontal fling: touches go to a GestureDetector whose NavigationGestureListener
 * reads the orientation field, and the back key is consumed.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dalvinix.core.R;

public class AppNavigationActivity extends BaseActivity {
	private ImageView contentView;
	private GestureDetector gestureDetector = null;
	int orientation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Stays 0 when the extra is missing; 0 and 1 both select the right-hand image below,
            // and only 2 selects the left.
            orientation = getIntent().getExtras().getInt("orientation", 0);
        }
		overridePendingTransition(R.anim.alpha_in, R.anim.long_alpha_out);
		setContentView(R.layout.navigation_activity_layout);
		contentView = ((ImageView) findViewById(R.id.navigation_content));
		contentView.setBackgroundResource(orientation == 2 ? R.drawable.nearby_left_navigation : R.drawable.nearby_right_navigation);
		// Uses the context field, which BaseActivity.onCreate sets, so super.onCreate must run
		// first.
		gestureDetector = new GestureDetector(context, new NavigationGestureListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
