/*
 * Shows a wish's pictures as a two-column waterfall of image views and opens a publish screen for
 * the tapped picture. onCreate reads the wish id and a JSON picture list from the launching
 * intent, then either shows the empty text or builds one ImageView per picture. Each view is
 * scaled to half the screen width minus spacing, with its height taken from the size written in
 * its address. Views are chained with RelativeLayout rules, and initViews must run after
 * setContentView.
 */
package com.dalvinix.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.model.common.WishPic;
import com.dalvinix.core.model.common.WishPicList;
import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.PhotoUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.ActionBar;

import java.util.ArrayList;
import java.util.List;

public class MeetingPicWaterFallActivity extends BaseActivity implements View.OnClickListener {

	private WishPicList wishPicList;
	private TextView emptyView;
	private List<WishPic> picList = new ArrayList<WishPic>();
	private ActionBar actionBar;
	private RelativeLayout imageCacheParentLayout;
	/**
	 * Id of the wish from the intent; onClick builds the tapped picture's address from it.
	 */
	private String wishId;

	@Override
	protected final void initViews() {
		actionBar = (ActionBar) findViewById(R.id.meeting_wishpic_waterfall_bar);
		actionBar.setTitle(getString(R.string.meeting_pic_waterfall_title_describe));
		actionBar.setRightVisible(false);
		actionBar.setLeftClickListener(new MeetingPicWaterFallFinishListener(this));
	}
	
	@Override
	public void onClick(View v) {
		// The tag set during layout holds the WishPic copy, so its picname plus wishId gives the
		// image path passed on with mode 2.
		Intent intent=new Intent(context,MeetingPublishActivity.class);
		intent.putExtra("image_path", Tool.getWishPicAddress(wishId, ((WishPic)v.getTag()).getPicname()));
		intent.putExtra("image_mode", 2);
		SysApplication.startActivity(context, intent, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			wishId = getIntent().getStringExtra("wishId");
			wishPicList = Utils.parse(getIntent().getStringExtra("wish_pic"), WishPicList.class);
		}
		setContentView(R.layout.meeting_wish_waterfall_layout);
		imageCacheParentLayout = (RelativeLayout) findViewById(R.id.image_cache_parent_layout);
		emptyView = (TextView) findViewById(android.R.id.empty);

		// A missing extra, a failed parse or a list whose first() is null all lead to the empty
		// message and no image views.
		if (wishPicList == null || wishPicList.first() == null) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText("暂时没有找到图片");
		} else {
			for(int i=0;i<wishPicList.size();i++){
				WishPic wishPic=new WishPic();
				wishPic.setPicname(wishPicList.get(i).getPicname());
				wishPic.setId(wishPicList.get(i).getId());
				picList.add(wishPic);
			}
			emptyView.setVisibility(View.GONE);
			
			List<Integer> heightArray = new ArrayList<Integer>();
			int Spacing = getResources().getDimensionPixelSize(R.dimen.waterfall_horizontal_Spacing);
			// Three gaps (left, middle, right) are removed and the rest split in two, e.g. screen
			// 720 and spacing 10 give width 345.
			int width = (screenWidth - Spacing * 3) / 2;
			int left_height = 0;
			int right_height = 0;
			int i = 0;
			int id = 0x7f24fff0;
			for (WishPic wishList : picList) {
				ImageView imageView = new ImageView(this);
				// Ids rise by one per view, so id-1 is the previous picture and id-2 is the one
				// above it in the same column.
				int view_id = ++id;
				imageView.setId(view_id);
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				imageView.setBackgroundResource(R.drawable.item_wish_waterfall_bg);
				imageCacheParentLayout.addView(imageView);
				imageView.setTag(wishList);
				imageView.setOnClickListener(this);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
				params.width = width;
				params.topMargin = Spacing;
				params.rightMargin = Spacing;

				int column = i % 2;
				int row = i / 2;
				String slectedUrl = Tool.getWishPicAddress(wishList.getId(), wishList.getPicname());

				// the picture size is read from the address: ...w_<width>_h_<height>.<ext>
				String picWidth = "400";
				String picHeight;
				try {
					// For an address ending "w_800_h_600.jpg", height parses to 600 and width to
					// 800.
					picHeight = String.valueOf(Integer.parseInt(slectedUrl.substring(slectedUrl.lastIndexOf("h_") + 2, slectedUrl.lastIndexOf("."))));
					picWidth = String.valueOf(Integer.parseInt(slectedUrl.substring(slectedUrl.lastIndexOf("w_") + 2, slectedUrl.lastIndexOf("_h"))));
				} catch (Exception e) {
					// When either parse fails, height becomes 400 and width stays 400, giving a
					// square view.
					picHeight = "400";
				}
				// Height keeps the picture's aspect ratio: 600 * 345 / 800 gives 258 after integer
				// division.
				params.height = Integer.parseInt(picHeight) * width / Integer.parseInt(picWidth);
				imageView.setLayoutParams(params);

				heightArray.add(params.height);

				// Every picture but the last follows the plain grid: rows after the first sit
				// below id-2 and the second column sits right of id-1.
				if (picList.size() < 2 || !wishList.equals(picList.get(picList.size() - 1))) {
					if (row > 0) {
						params.addRule(RelativeLayout.BELOW, view_id - 2);
						right_height += params.height;
						LogUtils.e("TAG", "  换行   " + view_id);
					}
					if (column > 0) {
						params.addRule(RelativeLayout.RIGHT_OF, view_id - 1);
						left_height += params.height;
						LogUtils.e("TAG", "  靠右   " + view_id);
					}
				} else {
					// For the last picture, the first two heights are added to right_height once
					// more than two pictures exist, and the sums decide whether it goes beside the
					// previous view or below the one two places back.
					if (heightArray.size() > 2) {
						right_height += heightArray.get(0);
						right_height += heightArray.get(1);
					}

					if (right_height - left_height > left_height) {
						params.addRule(RelativeLayout.BELOW, view_id - 1);
						params.addRule(RelativeLayout.RIGHT_OF, view_id - 2);
					} else {
						params.addRule(RelativeLayout.BELOW, view_id - 2);
					}
					LogUtils.e("TAG", "  最后   " + view_id);
				}
				PhotoUtils.showMeetingPhoto(7, imageView, slectedUrl, false, new MeetingPicWaterFallImageListener(this));

				i++;
			}

		}
		initViews();
	}

}
