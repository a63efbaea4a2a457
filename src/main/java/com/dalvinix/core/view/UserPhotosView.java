/*
 * Shows a user's photos as small square thumbnails, six per page, in a ViewPager with up to three
 * pages. setPhotos copies the URLs and picks the page count. populatePages builds the pages only
 * once adjustLayout has set dataLoaded, because cell size comes from the view's width. A click on
 * a thumbnail cover comes back to onClick, which tells an add-photo entry apart from a real photo
 * and calls the matching listener.
 */
package com.dalvinix.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dalvinix.core.R;
import com.dalvinix.core.utils.PhotoUtils;
import com.dalvinix.core.utils.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明 用户的所有具体图片 
 */
public class UserPhotosView extends LinearLayout implements View.OnClickListener{
	
	private Context context;
	private LayoutInflater inflater;
	
	
	/** 进度条**/
	private ProgressBar progressBar;
	/** 放置小圆点的LinearLayout **/
	private LinearLayout dotLayout;
	/** 放置View的ViewPager **/
	ScrollViewPager viewPager;
	
	/** 左边小圆点 **/
	CheckBox firstDot;
	/** 右边小圆点 **/
	CheckBox secondDot;
	
	
	/** 用户拥有的图片 **/
	List<String> photoUrls = new ArrayList<String>();
	/** 加载的Layout **/
	List<View> pageViews = new ArrayList<View>();
	
	/** 头像总页数 **/
	private int pageCount;
	
	
	/** 是否已经拿到数据 **/
	boolean dataLoaded;
	/** 添加头像接口 **/
	private AddPhotoListener addPhotoListener = null;
	/** 头像点击接口 **/
	private AvatarClickListener avatarClickListener;
	
	/**
	 * Created on the first populatePages and kept; later rebuilds only notify it.
	 */
	private PhotosPagerAdapter adapter = null;
	
	/**
	 * 无配件填充
	 */
	public UserPhotosView(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * 有配件填充
	 */
	public UserPhotosView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * 初始化
	 */
	private void init(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		
		View parentView = inflater.inflate(R.layout.user_photo_view_layout, this);
		
		progressBar = (ProgressBar) parentView.findViewById(R.id.pb_photo);
		firstDot = (CheckBox) parentView.findViewById(R.id.img_dot1);
		secondDot = (CheckBox) parentView.findViewById(R.id.img_dot2);
		dotLayout = (LinearLayout) parentView.findViewById(R.id.lLay_dot);
		
		viewPager = (ScrollViewPager) parentView.findViewById(R.id.scrollViewPager);
		viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
		// Page changes and global layout events are handled by helper listeners that hold this
		// view.
		getViewTreeObserver().addOnGlobalLayoutListener(new PhotosLayoutListener(this));
	}
	
	/**
	 * 标记已可填充页面
	 */
	final void adjustLayout() {
		dataLoaded = true;
	}
	
	/**
	 * 填充数据
	 */
	final void populatePages() {
		// Old pages are dropped before rebuilding, so a new photo list never mixes with the
		// previous pages.
		pageViews.clear();
		
		for (int i = 0; i < pageCount; i++) {
			LinearLayout pageView = new LinearLayout(context);
			pageView.setOrientation(LinearLayout.HORIZONTAL);
			pageView.setGravity(Gravity.CENTER_HORIZONTAL);
			
			// Every page gets six cells, all invisible until fillPage shows the ones that have a
			// photo, so a partly filled last page keeps its cell spacing.
			for (int j = 0; j < 6; j++) {
				View container = inflater.inflate(R.layout.include_userphoto_avatar_item, null);
				
				pageView.addView(container, j);

				// The cast works because addView gave the container default LinearLayout params;
				// inflating with a null root leaves it without any. Each cell is a sixth of the
				// view width, so a width of 720 px gives 120 by 120 cells.
				android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) container.getLayoutParams();
				params.width = getWidth() / 6;
				params.height = getWidth() / 6;
				
				container.setVisibility(View.INVISIBLE);
			}
			
			fillPage(pageView, i);
			
			pageViews.add(pageView);
			
		}
		
		if (adapter == null) {
			adapter = new PhotosPagerAdapter(this);
			viewPager.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		
		progressBar.setVisibility(View.GONE);
	}
	
	
	/**
	 * 填充相册
	 */
	private void fillPage(LinearLayout container, int position) {
		// Page p covers photo indexes 6p to 6p + 5; with 8 photos, page 1 shows indexes 6 and 7
		// and leaves its other four cells invisible.
		int start = position * 6;
		
		for (int i = 0; i < 6; i++) {
			View itemView = container.getChildAt(i);
			
			int curPosition = start + i;
			RoundCornerImageView avatarView = (RoundCornerImageView) itemView.findViewById(R.id.photo);
			
			if (photoUrls.size() > curPosition) {
				itemView.setVisibility(View.VISIBLE);
				
				// The literal "add_avatar" as the first URL marks an add-photo cell; at index 0,
				// get(i) is the same item as get(start + i).
				if (curPosition == 0 && photoUrls.get(i).equals("add_avatar")) {
					avatarView.setBackgroundResource(R.drawable.btn_add_user_photo_bg);
				} else {
					PhotoUtils.showRoundCornerPhoto(avatarView, Tool.convertSmallAvatarAddress(photoUrls.get(start + i)));
				}
				
				ImageView coverView = (ImageView) itemView.findViewById(R.id.cover);
				// The tag carries the photo index that onClick reads back.
				coverView.setTag(curPosition);
				coverView.setOnClickListener(this);
			}
		}
	}
	
	
	/**
	 * 设置添加图片接口
	 */
	public final void setAddPhotoListener(AddPhotoListener addPhotoListener) {
		this.addPhotoListener = addPhotoListener;
	}
	
	/**
	 * 设置点击照片接口
	 */
	public final void setAvatarClickListener(AvatarClickListener avatarClickListener) {
		this.avatarClickListener = avatarClickListener;
	}
	
	/**
	 * 加载个人图片列表
	 */
	public final void setPhotos(List<String> photoUrls) {
		// A null or empty list is ignored and keeps the previous photos.
		if (photoUrls != null && photoUrls.size() > 0) {
			this.photoUrls.clear();
			this.photoUrls.addAll(photoUrls);
			
			// There are at most three pages, so only the first 18 URLs can be displayed; the dots
			// show only when there is more than one page.
			if (this.photoUrls.size() <= 6) {
				pageCount = 1;
				dotLayout.setVisibility(View.GONE);
			} else if (this.photoUrls.size() <= 12) {
				pageCount = 2;
				dotLayout.setVisibility(View.VISIBLE);
			} else {
				pageCount = 3;
				dotLayout.setVisibility(View.VISIBLE);
			}
			
			// Before dataLoaded is set, only the URLs and the page count are stored.
			if (dataLoaded) {
				populatePages();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		
		if (photoUrls.size() > 0) {
			if (position == 0 && photoUrls.get(0).equals("add_avatar")) {
				if (addPhotoListener != null) {
					addPhotoListener.onAddPhotoClick();
				}
			} else {
				if (avatarClickListener != null) {
					// When the add entry is present it occupies index 0, so photo indexes shift
					// down by one: cover 3 reports avatar 2.
					if (photoUrls.get(0).equals("add_avatar")) {
						avatarClickListener.onAvatarClick(position - 1);
					} else {
						avatarClickListener.onAvatarClick(position);
					}
				}
				
			}
			
		}
	}
	
}
