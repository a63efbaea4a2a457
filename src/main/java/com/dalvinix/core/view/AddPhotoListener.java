package com.dalvinix.core.view;

/**
 * 添加照片接口 (UserPhotosView)
 */
public interface AddPhotoListener {

	/** 点击了添加照片 **/
	void onAddPhotoClick();

}
