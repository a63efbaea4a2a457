package com.dalvinix.core.view;

/**
 * 照片点击接口 (UserPhotosView)
 */
public interface AvatarClickListener {

	/** 点击了照片, position为真实照片列表中的位置 **/
	void onAvatarClick(int position);

}
