/*
 * Shows one image, loaded from the "uri" extra, with a zoom-in transition on open and zoom-out on
 * finish. When the extra is missing, the image view is left empty.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.PhotoUtils;

/**
 * 图像显示
 */
public class ImageDisplayActivity extends BaseActivity  {
	private ImageView imageView; /* 图像视图 */

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.zoom_exit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.zoom_enter, R.anim.stay);
		setContentView(R.layout.image_display_layout);
		imageView = (ImageView) findViewById(R.id.image_view);
		String url = getIntent().getStringExtra("uri");
		if (url != null) {
			PhotoUtils.showPhoto(imageView, url);
		}
	}
}
