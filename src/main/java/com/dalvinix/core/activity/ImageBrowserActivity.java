/*
 * Pages through images in a ScrollViewPager, with a "current/total" label. For "image_album" the
 * "path" extra is a semicolon-separated list, and the start index is offset by 1000 times the
 * image count; every pager index is mapped back with a modulo. For "image_photo" the extra is a
 * single path shown as "1/1". onPageSelected keeps the label in step with the pager.
 */
package com.dalvinix.core.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalvinix.core.R;
import com.dalvinix.core.view.PhotoTextView;
import com.dalvinix.core.view.ScrollViewPager;

public class ImageBrowserActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	private ScrollViewPager viewPager;
	private ImagePagerAdapter adapter;
	private PhotoTextView pageText;
	private String[] paths;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagebrowser);

		viewPager = (ScrollViewPager) findViewById(R.id.imagebrowser_svp_pager);
		pageText = (PhotoTextView) findViewById(R.id.imagebrowser_ptv_page);
		viewPager.setOnPageChangeListener(this);
		viewPager.setOffscreenPageLimit(1);
		String data = getIntent().getStringExtra("image_type");
		String paths = getIntent().getStringExtra("path");
		if ("image_album".equals(data)) {
			this.paths = paths.split(";");
			position = getIntent().getIntExtra("position", 0);
			// Clamp example: with 3 paths and a requested position of 5, position becomes 2.
			if (position > this.paths.length) {
				position = this.paths.length - 1;
			}
			if (this.paths.length > 0) {
				// Example: with 4 paths and position 1, the pager starts at 4001. 4001 % 4 = 1, so
				// the label reads "2/4".
				position = this.paths.length * 1000 + position;
				pageText.setText((position % this.paths.length) + 1 + "/"
						+ this.paths.length);
				adapter = new ImagePagerAdapter(this, this.paths);
				viewPager.setAdapter(adapter);
				viewPager.setCurrentItem(position, false);
			}
		} else if ("image_photo".equals(data)) {
			this.paths = new String[1];
			this.paths[0] = paths;
			pageText.setText("1/1");
			adapter = new ImagePagerAdapter(this, this.paths);
			viewPager.setAdapter(adapter);
		}

	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int index, float offset, int offsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		position = index;
		// index can be the offset value, so the modulo is what turns it back into a 1-based image
		// number.
		pageText.setText((position % paths.length) + 1 + "/" + paths.length);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.zoom_exit);
	}

}
